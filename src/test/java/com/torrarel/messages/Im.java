package com.torrarel.messages;


import com.google.gson.JsonObject;
import com.torrarel.server.BackendServer;
import com.torrarel.server.Store;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/** Test helpers of the message area: IM traffic "from" other users, and records other areas keep. */
class Im {

    /**
     * Sender and target ids of the system conversations; the messages tab counts notices from
     * these into the likes and comments badges.
     */
    static final String LIKES_SENDER = "233de6bf3ac079357e8900684c7ff185";
    static final String COMMENTS_SENDER = "b81f169c474f7fea0ff0498b27627404";

    /** What the IM server does: the other user sends, then the user's client (re)connects and receives it. */
    static void deliver(String from, String to, MessageContent content) {
        // Connect as the sender so the message goes out from them, then as the recipient; the
        // recipient is left connected.
        connect(from);
        RongIMClient.getInstance().sendMessage(Message.obtain(to, Conversation.ConversationType.PRIVATE, content), ignore());
        connect(to);
    }

    /** Another registered user, not signed in on this device. */
    static Store.User user(BackendServer server, String name) {
        Store.User u = new Store.User();
        u.id = server.store.nextId();
        u.name = name;
        // The token equals the id so that connect(u.id) signs this user in.
        u.imToken = u.id;
        server.store.users.put(u.id, u);
        return u;
    }

    /** A text as another user's app sends it: its interceptor puts the sender in the extra. */
    static TextMessage text(Store.User from, String content) {
        TextMessage m = TextMessage.obtain(content);
        // Built by concatenation: a name containing a quote or backslash makes the extra invalid
        // JSON.
        m.setExtra("{\"id\":\"" + from.id + "\",\"name\":\"" + from.name + "\",\"avatar\":\"\",\"isSystem\":\"false\"}");
        return m;
    }

    /** A system notice (likes or comments sender) in the signed-in user's store, unread. */
    static void systemNotice(String sender, MessageContent content) {
        // Inserted into the store of whoever is connected now; ReceivedStatus(0) leaves it unread.
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.SYSTEM, sender, sender,
                new Message.ReceivedStatus(0), content, System.currentTimeMillis(), ignore());
    }

    static void connect(String id) {
        RongIMClient.connect(id, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // Fails the test when the callback runs on the test thread.
                throw new AssertionError(errorCode);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
    }

    /** Puts a record into a table of the stand-in, as the area that keeps it would. */
    static JsonObject record(BackendServer server, String table, Object... kv) {
        JsonObject o = new JsonObject();
        String id = server.store.nextId();
        o.addProperty("id", id);
        // time is parsed from the id, so nextId must give numeric strings, and records sort by
        // time as by id.
        o.addProperty("time", Long.parseLong(id));
        // kv is key, value pairs; an odd count throws ArrayIndexOutOfBoundsException, and values
        // are stored as strings, null as "null".
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        server.store.table(table).put(id, o);
        return o;
    }

    /**
     * ButterKnife ignores clicks until its re-enabling post runs on the main looper; a post left queued when
     * an earlier test ended is dropped with that test's looper, so each test starts with clicks enabled.
     */
    static void clicksEnabled() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, hence the null receiver.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the latest dialog (the app's toasts are ToastDialogs). */
    static java.util.List<String> dialogTexts() {
        // Throws NullPointerException when no dialog has been shown.
        return com.torrarel.Screens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static <T> RongIMClient.ResultCallback<T> ignore() {
        return new RongIMClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                throw new AssertionError(errorCode);
            }
        };
    }
}
