// Stand-in for RongCloud IMKit's MessageListAdapter: the rows of the conversation screen. A message whose body
// has a registered provider is drawn by that provider; a text message is drawn as text (in the view with id
// rc_text); anything else as its type name. Sent rows sit at the end, received rows at the start. Clicks go
// to the screen's listener first, then to the provider.
package io.rong.imkit.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    public static final int CLICK = 0;
    public static final int LONG_CLICK = 1;
    public static final int PORTRAIT_CLICK = 2;

    private final IViewProviderListener<UiMessage> listener;
    private final List<UiMessage> data = new ArrayList<>();
    private final List<IContainerItemProvider.MessageProvider<?>> viewTypes = new ArrayList<>();

    public MessageListAdapter(IViewProviderListener<UiMessage> listener) {
        this.listener = listener;
    }

    public void setData(List<UiMessage> messages) {
        data.clear();
        data.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        IContainerItemProvider.MessageProvider<?> provider = provider(data.get(position).getContent());
        if (provider == null) {
            return 0;
        }
        if (!viewTypes.contains(provider)) {
            viewTypes.add(provider);
        }
        return viewTypes.indexOf(provider) + 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setTextSize(12);
        row.addView(name, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        IContainerItemProvider.MessageProvider<?> provider = viewType == 0 ? null : viewTypes.get(viewType - 1);
        View content;
        if (provider == null) {
            TextView text = new TextView(context);
            text.setTextSize(16);
            int id = context.getResources().getIdentifier("rc_text", "id", context.getPackageName());
            if (id != 0) {
                text.setId(id);
            }
            content = text;
        } else {
            content = provider.newView(context, row);
        }
        row.addView(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new ViewHolder(row, name, content, provider);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UiMessage ui = data.get(position);
        Message message = ui.getMessage();
        IContainerItemProvider.MessageProvider<MessageContent> provider =
                (IContainerItemProvider.MessageProvider<MessageContent>) holder.provider;
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null && tag.centerInHorizontal()) {
            ((LinearLayout) holder.itemView).setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            ((LinearLayout) holder.itemView).setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
        }
        holder.name.setVisibility(tag == null || tag.showPortrait() ? View.VISIBLE : View.GONE);
        holder.name.setText(userName(message));
        if (provider == null) {
            ((TextView) holder.content).setText(summary(holder.content.getContext(), message));
        } else {
            provider.bindView(holder.content, position, message.getContent(), new UIMessage(message));
        }
        holder.name.setOnClickListener(v -> listener.onViewClick(v, PORTRAIT_CLICK, ui));
        holder.content.setOnClickListener(v -> {
            if (!listener.onViewClick(v, CLICK, ui) && provider != null) {
                provider.onItemClick(v, holder.getAdapterPosition(), message.getContent(), new UIMessage(message));
            }
        });
        holder.content.setOnLongClickListener(v -> {
            if (!listener.onViewClick(v, LONG_CLICK, ui) && provider != null) {
                provider.onItemLongClick(v, holder.getAdapterPosition(), message.getContent(), new UIMessage(message));
            }
            return true;
        });
    }

    /** The registered provider of this body type, or null. */
    public static IContainerItemProvider.MessageProvider<?> provider(MessageContent content) {
        return RongConfigCenter.conversationConfig().getMessageProvider(content.getClass());
    }

    /** A message's text for the list and for rows without a provider: the provider's summary, a text's content, else its type. */
    @SuppressWarnings("unchecked")
    public static CharSequence summary(Context context, Message message) {
        if (message == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider<MessageContent> provider =
                (IContainerItemProvider.MessageProvider<MessageContent>) provider(message.getContent());
        if (provider != null) {
            CharSequence summary = provider.getContentSummary(context, message.getContent());
            return summary == null ? "" : summary;
        }
        if (message.getContent() instanceof TextMessage) {
            return ((TextMessage) message.getContent()).getContent();
        }
        return "[" + message.getObjectName() + "]";
    }

    /** The sender's name: from the info attached to the body, else the user info cache, else the sender's id. */
    public static String userName(Message message) {
        UserInfo user = message.getContent().getUserInfo();
        if (user == null) {
            user = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        }
        return user == null || TextUtils.isEmpty(user.getName()) ? message.getSenderUserId() : user.getName();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View content;
        final IContainerItemProvider.MessageProvider<?> provider;

        ViewHolder(View itemView, TextView name, View content, IContainerItemProvider.MessageProvider<?> provider) {
            super(itemView);
            this.name = name;
            this.content = content;
            this.provider = provider;
        }
    }
}
