/*
 * The backend stand-in's web page, article, event, comment and share-log paths (stands in for the app's own
 * server). Tables: "articles" (id -> title, url, image), "events" (articleId -> status, number, order: an
 * article with an event record is an event with tickets), "articleViews" (who read an article, from which
 * device: the Velrolor-DID header), "comments" (objId, type, userId, content, create, commentId of the comment
 * replied to, otherUserId) and "shareLogs" (what was shared, by whom, where).
 */
package com.torrarel.server;

import static com.torrarel.server.Store.map;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class WebRoutes {
    static void register(BackendServer s) {
        Store st = s.store;

        s.route("home/getArticleInfo", r -> {
            JsonObject a = st.table("articles").get(r.need("id"));
            if (a == null) throw new BackendServer.Fail(404, "no such article");
            Store.User u = r.user();
            JsonObject view = new JsonObject();
            view.addProperty("articleId", r.get("id"));
            view.addProperty("userId", u == null ? "" : u.id);
            view.addProperty("did", String.valueOf(r.headers.get("velrolor-did")));
            st.table("articleViews").put(st.nextId(), view);
            return map("title", str(a, "title"), "url", str(a, "image"));
        });

        // An event is an article with an event record; any other article is refused (the page then shows comments).
        s.route("home/getTicketInfo", r -> {
            JsonObject e = st.table("events").get(r.need("articleId"));
            if (e == null) throw new BackendServer.Fail(1, "not an event");
            return map("status", e.get("status").getAsInt(), "order", e.get("order").getAsInt(),
                    "number", e.get("number").getAsInt());
        });

        // Upload tokens for the Qiniu replacement, one a file (the Weex pages' image upload and every other upload).
        s.route("tools/getToken", r -> {
            int num = r.getInt("num", 1);
            if (num < 1) throw new BackendServer.Fail(400, "num is required");
            List<String> tokens = new ArrayList<>();
            for (int i = 0; i < num; i++) tokens.add("up" + st.nextId());
            return map("uptoken", tokens);
        });

        // Share logs, kept as the share counts of what was shared.
        s.route("house/shareLog", r -> shareLog(st, r, "house", r.need("houseId")));
        s.route("used/share", r -> shareLog(st, r, "used", r.need("id")));
        // The share card of a city guide (1), a house list (2) or the second-hand market (3).
        s.route("common/share", r -> {
            JsonObject card = st.reference.getAsJsonObject("webShareCards").getAsJsonObject(r.need("type"));
            if (card == null) throw new BackendServer.Fail(400, "unknown share type");
            return map("title", str(card, "title"), "content", str(card, "content"), "img", str(card, "img"));
        });
    }

    private static Object shareLog(Store st, BackendServer.Req r, String kind, String objId) {
        JsonObject log = new JsonObject();
        log.addProperty("kind", kind);
        log.addProperty("objId", objId);
        log.addProperty("platform", r.get("type"));
        Store.User u = r.user();
        log.addProperty("userId", u == null ? "" : u.id);
        st.table("shareLogs").put(st.nextId(), log);
        return map("shares", st.table("shareLogs").values().stream()
                .filter(l -> kind.equals(str(l, "kind")) && objId.equals(str(l, "objId"))).count());
    }

    private static List<JsonObject> comments(Store st, String objId, String type) {
        return st.table("comments").values().stream()
                .filter(c -> objId.equals(str(c, "objId")) && type.equals(str(c, "type")))
                .sorted(Comparator.comparingLong(c -> c.get("seq").getAsLong()))
                .collect(Collectors.toList());
    }

    private static Map<String, Object> comment(Store st, JsonObject c) {
        Map<String, Object> m = map("id", str(c, "id"), "userId", str(c, "userId"), "content", str(c, "content"),
                "create", str(c, "create"), "likeNum", 0, "isLike", 0, "user", user(st, str(c, "userId")));
        if (c.has("commentId")) {
            m.put("commentId", str(c, "commentId"));
            m.put("otherUser", user(st, str(c, "otherUserId")));
        }
        return m;
    }

    private static Object user(Store st, String id) {
        Store.User u = st.users.get(id);
        if (u == null) return null;
        return map("id", u.id, "name", u.name, "avatar", u.avatar, "gender", u.gender);
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
