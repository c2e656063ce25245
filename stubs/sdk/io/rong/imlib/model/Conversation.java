// Stand-in for RongCloud IM's Conversation: a snapshot of one conversation of the in-process IM
// (its type, the other party, who sent the latest message, that message and the unread count).
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, SYSTEM, APP_PUBLIC_SERVICE, PUBLIC_SERVICE
    }

    private final ConversationType conversationType;
    private final String targetId;
    private String senderUserId;
    private Message latestMessage;
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    /**
     * This holds the whole Message; RongCloud's Conversation gives the latest MessageContent
     * instead.
     */
    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
        this.senderUserId = latestMessage.getSenderUserId();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
