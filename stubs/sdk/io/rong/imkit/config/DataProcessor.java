// Stand-in for RongCloud IMKit's DataProcessor: the app's choice of which conversations the conversation list
// shows (types, folding of a type into one row, and a final filter).
package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;

import java.util.List;

public interface DataProcessor<T> {
    Conversation.ConversationType[] supportedTypes();

    boolean isGathered(Conversation.ConversationType type);

    List<T> filtered(List<T> data);
}
