// Stand-in for RongCloud IMKit's BaseUiConversation: one row of the conversation list (the conversation, its
// title and the summary of its latest message).
package io.rong.imkit.conversationlist.model;

import android.content.Context;

import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class BaseUiConversation {

    private final Conversation conversation;
    private final String title;
    private final CharSequence summary;

    public BaseUiConversation(Context context, Conversation conversation) {
        this.conversation = conversation;
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        title = user == null ? conversation.getTargetId() : user.getName();
        summary = MessageListAdapter.summary(context, conversation.getLatestMessage());
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getSummary() {
        return summary;
    }
}
