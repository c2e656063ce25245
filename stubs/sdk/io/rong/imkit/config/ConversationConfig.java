// Stand-in for RongCloud IMKit's conversation settings: the message providers that draw message bodies and
// the app's click listener of the conversation screen.
package io.rong.imkit.config;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class ConversationConfig {

    private final List<IContainerItemProvider.MessageProvider<?>> providers = new ArrayList<>();
    private ConversationClickListener conversationClickListener;

    public void addMessageProvider(IContainerItemProvider.MessageProvider<?> provider) {
        providers.add(provider);
    }

    /** The provider registered last for this body type, or null. */
    public IContainerItemProvider.MessageProvider<?> getMessageProvider(Class<? extends MessageContent> type) {
        for (int i = providers.size() - 1; i >= 0; i--) {
            ProviderTag tag = providers.get(i).getClass().getAnnotation(ProviderTag.class);
            if (tag != null && tag.messageContent() == type) {
                return providers.get(i);
            }
        }
        return null;
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }
}
