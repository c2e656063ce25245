// Stand-in for RongCloud IM's Message: one message of a conversation as the in-process IM stores it
// (who sent it, which way it went, whether it has been read, its body and extra text).
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public class Message {

    public enum MessageDirection {
        SEND, RECEIVE
    }

    /**
     * Only the read bit (1) is looked at or set here; RongCloud's status also carries listened,
     * downloaded and other bits.
     */
    public static class ReceivedStatus {
        private int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public boolean isRead() {
            return (flag & 1) == 1;
        }

        public void setRead() {
            flag |= 1;
        }
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private String senderUserId;
    private MessageDirection messageDirection;
    private ReceivedStatus receivedStatus = new ReceivedStatus(0);
    private long sentTime;
    private MessageContent content;
    private String extra;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    /**
     * The object name of the body's type, taken from its MessageTag.
     */
    public String getObjectName() {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    public MessageContent getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "Message{" + getObjectName() + " " + messageDirection + " target=" + targetId
                + " sender=" + senderUserId + " sentTime=" + sentTime + "}";
    }
}
