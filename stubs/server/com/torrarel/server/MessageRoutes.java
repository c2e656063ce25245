/*
 * The backend stand-in's message paths (stands in for the app's own server): likes and comments received,
 * customer service, the chat rules (conversation sources, the countdown before a new chat, paying to message a
 * landlord), the conversation list a user keeps, and translation.
 *
 * Records read from other areas (store.table):
 *   "likes"    {type "1" house | "2" lifestyle | "3" second-hand, objId, userId (who liked or collected),
 *               ownerId (optional: whose content it is; else the record of objId in houses/posts/items)},
 *              kept by liked() when an area records a collect
 *   "comments" {id, type 1 lifestyle | 3 second-hand, objId, userId (author), content, parentId (the comment
 *               answered, optional), commentId (the first comment of the thread, optional), ownerId (optional),
 *               likers (the ids of the users who liked it)}
 * Records kept here: "conversationSources" {userId, landlordUserId, source, objId, time},
 * "conversationLists" {id = userId, targetIds}, "charges" {orderId, userId, type "message", landlordUserId, cycle,
 * amount, paid}; "payments" {userId, type "message", paid} are put by pay/notify (Routes) once a charge is paid.
 * When someone collects or comments on what is a user's, the server tells that user through the IM service: a
 * system message from the likes or the comments sender of reference.json "messages" (notice()).
 */
package com.torrarel.server;

import static com.torrarel.server.Store.map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

class MessageRoutes {

    static final long DAY = 24L * 3600 * 1000;

    static void register(BackendServer s) {
        Store st = s.store;
        Gson gson = new Gson();
        JsonObject ref = st.reference.getAsJsonObject("messages");
        JsonObject service = ref.getAsJsonObject("customerService");
        Store.User kefu = new Store.User();
        kefu.id = service.get("id").getAsString();
        kefu.name = service.get("name").getAsString();
        kefu.imToken = kefu.id;
        st.users.putIfAbsent(kefu.id, kefu);

        // Who liked or collected my houses, posts and items, newest first.
        s.route("rong/getLikeRecord", r -> {
            String me = r.needUser().id;
            List<Object> out = new ArrayList<>();
            for (JsonObject like : newestFirst(st.table("likes").values())) {
                String type = str(like, "type");
                if (me.equals(owner(st, like, table(type)))
                        && !me.equals(str(like, "userId"))) {
                    out.add(map("type", type, "objId", str(like, "objId")));
                }
            }
            return page(out, r);
        });
        // Comments others wrote on my posts and items (commentType 1) or in answer to my comments (2).
        s.route("rong/getCommentRecord", r -> {
            String me = r.needUser().id;
            Map<String, JsonObject> comments = st.table("comments");
            List<Object> out = new ArrayList<>();
            for (JsonObject c : newestFirst(comments.values())) {
                if (me.equals(str(c, "userId"))) continue;
                JsonObject parent = str(c, "parentId") == null ? null : comments.get(str(c, "parentId"));
                int commentType;
                if (parent != null && me.equals(str(parent, "userId"))) commentType = 2;
                else if (parent == null && me.equals(owner(st, c, "1".equals(str(c, "type")) ? "posts" : "items"))) commentType = 1;
                else continue;
                Store.User from = st.users.get(str(c, "userId"));
                boolean liked = c.has("likers") && c.getAsJsonArray("likers").toString().contains("\"" + me + "\"");
                out.add(map("type", c.get("type").getAsInt(), "commentType", commentType,
                        "comment", map("id", str(c, "id"), "commentId", str(c, "commentId") == null ? str(c, "id") : str(c, "commentId"),
                                "objId", str(c, "objId"), "userId", str(c, "userId"), "content", str(c, "content"), "isLike", liked ? 1 : 0),
                        "fromUser", map("id", str(c, "userId"), "name", from == null ? "" : from.name)));
            }
            return page(out, r);
        });

        // The customer service account the chat opens with.
        s.route("tools/customerService", r -> {
            st.users.putIfAbsent(kefu.id, kefu);
            return map("userId", kefu.id);
        });

        // Where a chat with a landlord was started from; the countdown below counts these.
        s.route("tools/conversationSource", r -> {
            String me = r.needUser().id;
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", me);
            rec.addProperty("landlordUserId", r.need("landlordUserId"));
            rec.addProperty("source", r.get("source"));
            rec.addProperty("objId", r.get("objId"));
            rec.addProperty("time", System.currentTimeMillis());
            st.table("conversationSources").put(st.nextId(), rec);
            return null;
        });
        // A user may start chats with a number of landlords a day; beyond that, the seconds to wait.
        s.route("tools/checkConversation", r -> {
            String me = r.needUser().id;
            List<Long> times = startedToday(st, me);
            int free = ref.get("chatsPerDay").getAsInt();
            if (times.size() <= free) return map("countDown", false, "time", 0);
            long wait = times.get(times.size() - free - 1) + DAY - System.currentTimeMillis();
            return map("countDown", true, "time", (int) Math.max(1, wait / 1000));
        });
        // Chats left today.
        s.route("tools/getMessageOneConfig", r ->
                map("chatNumber", Math.max(0, ref.get("chatsPerDay").getAsInt() - startedToday(st, r.needUser().id).size())));
        s.route("tools/getMessageOnePriceCycle", r -> {
            r.needUser();
            r.need("landlordUserId");
            return gson.fromJson(ref.get("priceCycles"), Object.class);
        });
        // 1 when the user has paid to message landlords.
        s.route("tools/getMessageOneStatus", r -> paid(st, r.needUser().id) ? 1 : 0);
        // Whether to tell the user, after a first message, that a landlord can be reached by paying.
        s.route("tools/verifyOpenedSMS", r -> {
            String me = r.needUser().id;
            r.need("landlordUserId");
            return map("isShow", !paid(st, me));
        });
        // The charge to message landlords; the other kinds of charge go to the areas that answered before.
        BackendServer.Handler otherCharges = s.routes.get("tools/getCharge");
        s.route("tools/getCharge", r -> {
            if (!"message".equals(r.get("type")) && otherCharges != null) return otherCharges.handle(r);
            Map<String, Object> charge = map("orderId", st.nextId(), "userId", r.needUser().id, "type", r.get("type"),
                    "landlordUserId", r.get("landlordUserId"), "cycle", r.get("id"), "amount", r.need("money"), "paid", false);
            st.table("charges").put((String) charge.get("orderId"), gson.toJsonTree(charge).getAsJsonObject());
            return charge;
        });

        // The private conversations a user has, as the app reports them.
        s.route("user/saveConversationList", r -> {
            String me = r.needUser().id;
            JsonElement ids = JsonParser.parseString(r.need("targetId"));
            if (!ids.isJsonArray()) throw new BackendServer.Fail(400, "targetId must be a list");
            JsonObject rec = new JsonObject();
            rec.addProperty("id", me);
            rec.add("targetIds", ids.getAsJsonArray());
            rec.addProperty("platform", r.get("platform"));
            st.table("conversationLists").put(me, rec);
            return true;
        });

        // Translation through the glossary of reference.json; other texts cannot be translated here.
        s.route("v1/tools/translate", r -> {
            String content = r.need("content").trim();
            String to = r.get("to") == null ? "en" : r.get("to");
            JsonObject entry = ref.getAsJsonObject("translations").getAsJsonObject(content);
            if (entry == null || !entry.has(to)) throw new BackendServer.Fail(500, "translation not available");
            return map("translation", entry.get(to).getAsString());
        });
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The owner of a liked or commented thing: the record's ownerId, else the userId (a post: user_id) of objId
     * in the table. */
    static String owner(Store st, JsonObject rec, String table) {
        if (str(rec, "ownerId") != null) return str(rec, "ownerId");
        JsonObject thing = str(rec, "objId") == null ? null : st.table(table).get(str(rec, "objId"));
        return thing == null ? null : str(thing, "userId") != null ? str(thing, "userId") : str(thing, "user_id");
    }

    /** The table of a like's type. */
    static String table(String type) {
        return "1".equals(type) ? "houses" : "2".equals(type) ? "posts" : "items";
    }

    /** A collect (on) or its taking back of a house (1), post (2) or item (3): kept in "likes", told to the owner. */
    static void liked(Store st, String type, String objId, String userId, boolean on) {
        String key = type + " " + objId + " " + userId;
        if (!on) {
            st.table("likes").remove(key);
            return;
        }
        JsonObject like = new JsonObject();
        like.addProperty("type", type);
        like.addProperty("objId", objId);
        like.addProperty("userId", userId);
        like.addProperty("time", Long.parseLong(st.nextId()));
        st.table("likes").put(key, like);
        notice(st, "likesSender", owner(st, like, table(type)), userId, "collected what you published");
    }

    /** A comment just stored: told to the author of the comment it answers, else to the owner of the post (type 1)
     * or item (3) it is on. */
    static void commented(Store st, JsonObject c) {
        JsonObject answered = str(c, "parentId") == null ? null : st.table("comments").get(str(c, "parentId"));
        String type = str(c, "type");
        String to = answered != null ? str(answered, "userId")
                : "1".equals(type) ? owner(st, c, "posts") : "3".equals(type) ? owner(st, c, "items") : null;
        notice(st, "commentsSender", to, str(c, "userId"), "commented: " + str(c, "content"));
    }

    /** What the server sends through the IM service: a system message from the sender to the owner (not to the
     * user who acted). */
    static void notice(Store st, String sender, String ownerId, String from, String what) {
        if (ownerId == null || ownerId.equals(from)) return;
        String senderId = st.reference.getAsJsonObject("messages").get(sender).getAsString();
        Store.User u = st.users.get(from);
        TextMessage m = TextMessage.obtain((u == null ? "" : u.name) + " " + what);
        // The sender in the extra, as every message the app receives carries it (IMExtraBean).
        m.setExtra(new Gson().toJson(map("id", senderId, "name", "", "avatar", "", "isSystem", "true")));
        RongIMClient.getInstance().publishSystemMessage(senderId, ownerId, m);
    }

    static List<JsonObject> newestFirst(java.util.Collection<JsonObject> records) {
        List<JsonObject> list = new ArrayList<>(records);
        list.sort(Comparator.comparingLong(MessageRoutes::order).reversed());
        return list;
    }

    private static long order(JsonObject o) {
        String v = str(o, "time") != null ? str(o, "time") : str(o, "id");
        try {
            return v == null ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Page pn (from 1) of ps rows. */
    static List<Object> page(List<Object> all, BackendServer.Req r) {
        int pn = Math.max(1, r.getInt("pn", 1)), ps = Math.max(1, r.getInt("ps", 20));
        int from = Math.min(all.size(), (pn - 1) * ps);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + ps)));
    }

    /** Times, oldest first, the user started a chat with a new landlord within the last day. */
    static List<Long> startedToday(Store st, String me) {
        Set<String> landlords = new LinkedHashSet<>();
        List<Long> times = new ArrayList<>();
        long since = System.currentTimeMillis() - DAY;
        List<JsonObject> recs = newestFirst(st.table("conversationSources").values());
        for (int i = recs.size() - 1; i >= 0; i--) {
            JsonObject rec = recs.get(i);
            if (me.equals(str(rec, "userId")) && rec.get("time").getAsLong() > since && landlords.add(str(rec, "landlordUserId"))) {
                times.add(rec.get("time").getAsLong());
            }
        }
        return times;
    }

    static boolean paid(Store st, String me) {
        for (JsonObject p : st.table("payments").values()) {
            if (me.equals(str(p, "userId")) && "message".equals(str(p, "type")) && p.has("paid") && p.get("paid").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
