// Stand-in for RongCloud IMKit's conversation list settings: the app's data processor and click listener.
package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;

public class ConversationListConfig {

    private DataProcessor<Conversation> dataProcessor;
    private ConversationListBehaviorListener behaviorListener;

    public void setDataProcessor(DataProcessor<Conversation> dataProcessor) {
        this.dataProcessor = dataProcessor;
    }

    public DataProcessor<Conversation> getDataProcessor() {
        return dataProcessor;
    }

    public void setBehaviorListener(ConversationListBehaviorListener behaviorListener) {
        this.behaviorListener = behaviorListener;
    }

    public ConversationListBehaviorListener getBehaviorListener() {
        return behaviorListener;
    }
}
