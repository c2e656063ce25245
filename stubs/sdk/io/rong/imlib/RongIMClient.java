// Stand-in for RongCloud IM's RongIMClient: an in-process IM. Connecting with a token signs that token in as
// the user's IM id; each user's conversations, messages and blacklist are kept in memory for the process.
// A sent message is stored as sent and, in a private conversation, delivered into the other user's store
// (unless that user blacklisted the sender); the other user's receive listeners get it at their next connect.
// Incoming messages can also be inserted, and an app server's system messages published to a user. Every
// change is told to the store observers (the kit's unread counts and open screens) on the main thread.
// Callbacks run on the caller's thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Needs no server: the token is taken as the user id itself, where RongCloud's server maps a token
 * to a separate user id. All state sits in maps guarded by this instance's monitor, and store
 * calls fail with NOT_CONNECTED while nobody is signed in. Only three error codes exist, against
 * RongCloud's long list.
 */
public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED, PARAMETER_ERROR, UNKNOWN_MESSAGE_TYPE
    }

    public enum ConnectionErrorCode {
        TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class GetBlacklistCallback extends ResultCallback<String[]> {
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public static abstract class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, SIGN_OUT, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    /** One user's store: conversations by key, each with its messages in order, and the blacklist. */
    private static class UserStore {
        final List<Message> undelivered = new ArrayList<>();
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
        final Set<String> blacklist = new LinkedHashSet<>();
    }

    private static final RongIMClient instance = new RongIMClient();
    private static final Set<Class<? extends MessageContent>> messageTypes = new LinkedHashSet<>();

    private final Map<String, UserStore> stores = new HashMap<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private ConnectionStatusListener connectionStatusListener;
    private String currentUserId;
    private int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        if (type.getAnnotation(MessageTag.class) == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (messageTypes) {
            messageTypes.add(type);
        }
    }

    private static boolean isRegisteredType(Class<? extends MessageContent> type) {
        // Built-in bodies count as registered by their package name, much as RongCloud registers
        // its own message types when it starts.
        if (type.getName().startsWith("io.rong.message.")) {
            return true;
        }
        synchronized (messageTypes) {
            return messageTypes.contains(type);
        }
    }

    /**
     * Signs the token in as the user's IM id; an empty token is refused as incorrect.
     */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onError(ConnectionErrorCode.TOKEN_INCORRECT);
            return;
        }
        List<Message> offline;
        synchronized (instance) {
            instance.currentUserId = token;
            offline = new ArrayList<>(instance.storeOf(token).undelivered);
            instance.storeOf(token).undelivered.clear();
        }
        callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        callback.onSuccess(token);
        instance.notifyChanged();
        for (int i = 0; i < offline.size(); i++) {
            for (OnReceiveMessageWrapperListener listener : instance.receiveListeners) {
                listener.onReceived(offline.get(i), offline.size() - 1 - i, false, true);
            }
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        instance.connectionStatusListener = listener;
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        instance.receiveListeners.add(listener);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Signs out; the stored conversations stay for the next connect of the same user. */
    public void logout() {
        synchronized (this) {
            if (currentUserId == null) {
                return;
            }
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
        notifyChanged();
    }

    /**
     * What the IM server does when the signed-in user signs in on another device: this client is signed out
     * and told it was kicked offline.
     */
    public void kickedOfflineByOtherClient() {
        synchronized (this) {
            if (currentUserId == null) {
                return;
            }
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        notifyChanged();
    }

    /** Conversations of the signed-in user, latest first, as fresh snapshots. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            UserStore store = store();
            if (store == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            for (Conversation c : store.conversations.values()) {
                Conversation copy = new Conversation(c.getConversationType(), c.getTargetId());
                copy.setLatestMessage(c.getLatestMessage());
                copy.setUnreadMessageCount(c.getUnreadMessageCount());
                result.add(copy);
            }
        }
        result.sort((a, b) -> Long.compare(b.getLatestMessage().getSentTime(), a.getLatestMessage().getSentTime()));
        callback.onSuccess(result);
    }

    /** The messages of one conversation, oldest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, ResultCallback<List<Message>> callback) {
        // The whole conversation comes back in one call, oldest first, whereas RongCloud's history
        // call pages backward from a given message id with a count and lists the newest first.
        synchronized (this) {
            UserStore store = store();
            if (store == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            List<Message> list = store.messages.get(key(type, targetId));
            callback.onSuccess(list == null ? new ArrayList<>() : new ArrayList<>(list));
        }
    }

    /** Unread messages of the signed-in user in conversations of the given types. */
    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        UserStore store = store();
        int count = 0;
        if (store != null) {
            for (Conversation c : store.conversations.values()) {
                for (Conversation.ConversationType type : types) {
                    if (c.getConversationType() == type) {
                        count += c.getUnreadMessageCount();
                    }
                }
            }
        }
        return count;
    }

    /** Stores the message as sent by the signed-in user and delivers a private one to the other user. */
    public void sendMessage(Message message, ResultCallback<Message> callback) {
        ErrorCode error = check(message);
        if (error != null) {
            callback.onError(error);
            return;
        }
        synchronized (this) {
            message.setSenderUserId(currentUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setReceivedStatus(new Message.ReceivedStatus(1));
            message.setSentTime(System.currentTimeMillis());
            add(store(), message);
            UserStore other = storeOf(message.getTargetId());
            // When the other user has blacklisted the sender, the copy is silently dropped and the
            // send still succeeds; RongCloud instead fails the send with REJECTED_BY_BLACKLIST.
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                    && !message.getTargetId().equals(currentUserId) && !other.blacklist.contains(currentUserId)) {
                Message copy = Message.obtain(currentUserId, message.getConversationType(), message.getContent());
                copy.setSenderUserId(currentUserId);
                copy.setMessageDirection(Message.MessageDirection.RECEIVE);
                copy.setSentTime(message.getSentTime());
                copy.setExtra(message.getExtra());
                add(other, copy);
                other.undelivered.add(copy);
            }
        }
        notifyChanged();
        callback.onSuccess(message);
    }

    /**
     * What the IM server does with an app server's system message: stored, unread, in the user's system
     * conversation with the sender; the user's receive listeners get it at their next connect.
     */
    public void publishSystemMessage(String fromUserId, String toUserId, MessageContent content) {
        Message message = Message.obtain(fromUserId, Conversation.ConversationType.SYSTEM, content);
        synchronized (this) {
            message.setSenderUserId(fromUserId);
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setReceivedStatus(new Message.ReceivedStatus(0));
            message.setSentTime(System.currentTimeMillis());
            add(storeOf(toUserId), message);
            storeOf(toUserId).undelivered.add(message);
        }
        notifyChanged();
    }

    /** Stores a message as received from senderId; it counts as unread unless its status says read. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus status, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        ErrorCode error = check(message);
        if (error != null) {
            callback.onError(error);
            return;
        }
        synchronized (this) {
            message.setSenderUserId(senderId);
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setReceivedStatus(status);
            message.setSentTime(sentTime);
            add(store(), message);
        }
        notifyChanged();
        callback.onSuccess(message);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            UserStore store = store();
            if (store == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            Conversation c = store.conversations.get(key(type, targetId));
            if (c != null) {
                c.setUnreadMessageCount(0);
                for (Message m : store.messages.get(key(type, targetId))) {
                    m.getReceivedStatus().setRead();
                }
            }
        }
        notifyChanged();
        callback.onSuccess(true);
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        synchronized (this) {
            if (store() == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            store().blacklist.add(userId);
        }
        callback.onSuccess();
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        synchronized (this) {
            if (store() == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            store().blacklist.remove(userId);
        }
        callback.onSuccess();
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        BlacklistStatus status;
        synchronized (this) {
            if (store() == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            status = store().blacklist.contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST;
        }
        callback.onSuccess(status);
    }

    public void getBlacklist(GetBlacklistCallback callback) {
        String[] ids;
        synchronized (this) {
            if (store() == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            ids = store().blacklist.toArray(new String[0]);
        }
        callback.onSuccess(ids);
    }

    /** Runs the observer, on the main thread, after every change of the store or of the signed-in user. */
    public void addStoreObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeStoreObserver(Runnable observer) {
        observers.remove(observer);
    }

    private ErrorCode check(Message message) {
        if (message.getTargetId() == null || message.getConversationType() == null || message.getContent() == null) {
            return ErrorCode.PARAMETER_ERROR;
        }
        if (!isRegisteredType(message.getContent().getClass())) {
            return ErrorCode.UNKNOWN_MESSAGE_TYPE;
        }
        if (store() == null) {
            return ErrorCode.NOT_CONNECTED;
        }
        return null;
    }

    private void add(UserStore store, Message message) {
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation c = store.conversations.get(key);
        if (c == null) {
            c = new Conversation(message.getConversationType(), message.getTargetId());
            store.conversations.put(key, c);
            store.messages.put(key, new ArrayList<>());
        }
        // Ids come from one counter shared by every user's store in the process, whereas
        // RongCloud's message ids are row ids of each device's own local database.
        message.setMessageId(nextMessageId++);
        store.messages.get(key).add(message);
        c.setLatestMessage(message);
        if (!message.getReceivedStatus().isRead()) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
    }

    private UserStore store() {
        return currentUserId == null ? null : stores.get(currentUserId);
    }

    private UserStore storeOf(String userId) {
        UserStore store = stores.get(userId);
        if (store == null) {
            store = new UserStore();
            stores.put(userId, store);
        }
        return store;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }

    private void notifyChanged() {
        Runnable run = () -> {
            for (Runnable observer : observers) {
                observer.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }
}
