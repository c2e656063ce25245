/*
 * The backend stand-in's lifestyle posts, comments and the older subject paths: stands in for the app's own
 * server behind LifestyleServices (v1/lifestyle...), VelrolorServices' comment/* calls, subject/collect,
 * subject/getMyCollect, the older /subject/* comment paths, /subject/share and the upload tokens (/tools/getToken, /tools/getVideoToken).
 * Posts live in store.table("posts"), comments in store.table("comments"), collects in
 * store.table("collects"), each with the field names of the app's beans (LifestyleEntity, CommentBean,
 * CommentChildrenBean, SubjectDesBean, CommentDesBean, LifestyleTag); the older subject screens' /subject/getInfo and
 * /subject/getCommentList read the same posts and comments. Fixed data: the one city list (Store.cities),
 * reference.json "lifestyleTags".
 */
package com.torrarel.server;

import static com.torrarel.server.Store.map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class LifestyleRoutes {
    private static final Gson GSON = new Gson();

    static void register(BackendServer s) {
        Store st = s.store;

        s.route("v1/city/open/get", r -> GSON.fromJson(st.cities(), Object.class));
        s.route("v1/lifestyle/tag", r -> tags(st, ""));
        s.route("v1/lifestyle/tag/get", r -> page(tags(st, str(r.get("keywords"))), r.getInt("page", 1), r.getInt("count", 20)));

        // The feed, the home tab's recommendations, the search and a user's public page: open posts, newest first.
        s.route("v1/lifestyle", r -> {
            String city = str(r.get("city_id")), tagId = str(r.get("tag_id")), author = str(r.get("user_id"));
            String words = str(r.get("keywords")).toLowerCase(Locale.ROOT);
            String tagName = tagId.isEmpty() ? "" : tagName(st, tagId);
            Store.User me = r.user();
            return page(open(st).stream()
                    .filter(p -> city.isEmpty() || city.equals(str(p, "city_id")))
                    .filter(p -> author.isEmpty() || author.equals(str(p, "user_id")))
                    .filter(p -> tagId.isEmpty() || names(p.getAsJsonArray("tags")).contains(tagName))
                    .filter(p -> words.isEmpty() || (str(p, "title") + " " + str(p, "content") + " "
                            + names(p.getAsJsonArray("tags"))).toLowerCase(Locale.ROOT).contains(words))
                    .map(p -> entity(st, p, me)).collect(Collectors.toList()), r.getInt("page", 1), r.getInt("count", 20));
        });
        // One tag's posts, by weight (views) or time, with the tag's total views.
        s.route("v1/lifestyle/get", r -> {
            String name = r.need("tag_name");
            Store.User me = r.user();
            List<JsonObject> posts = open(st).stream().filter(p -> names(p.getAsJsonArray("tags")).contains(name))
                    .collect(Collectors.toList());
            if ("weight".equals(r.get("order"))) posts.sort(Comparator.comparingInt((JsonObject p) -> p.get("views_num").getAsInt()).reversed());
            return map("tag", tag(st, tagId(st, name), name),
                    "list", page(posts.stream().map(p -> entity(st, p, me)).collect(Collectors.toList()),
                            r.getInt("page", 1), r.getInt("count", 20)));
        });
        // The caller's own posts, drafts and closed ones included.
        s.route("v1/mime/lifestyle", r -> {
            Store.User me = r.needUser();
            return page(newest(st).stream().filter(p -> me.id.equals(str(p, "user_id")))
                    .map(p -> entity(st, p, me)).collect(Collectors.toList()), r.getInt("page", 1), r.getInt("count", 20));
        });
        s.route("v1/lifestyle/create", r -> {
            Store.User me = r.needUser();
            JsonObject p = new JsonObject();
            p.addProperty("id", st.nextId());
            p.addProperty("user_id", me.id);
            p.addProperty("created", st.nextId());
            p.addProperty("views_num", 0);
            p.addProperty("status", 1);
            // The stand-in has no reviewers: a post is approved at once.
            p.addProperty("audit_status", 1);
            fill(st, p, r);
            st.table("posts").put(p.get("id").getAsString(), p);
            postRoutes(s, p.get("id").getAsString());
            return map("id", p.get("id").getAsString());
        });
        s.route("subject/collect", r -> {
            Store.User me = r.needUser();
            String id = r.need("subjectId");
            if (!st.table("posts").containsKey(id)) throw new BackendServer.Fail(404, "no such post");
            String key = me.id + ":" + id;
            if ("2".equals(r.get("operateType"))) {
                st.table("collects").remove(key);
            } else {
                JsonObject c = new JsonObject();
                c.addProperty("userId", me.id);
                c.addProperty("subjectId", id);
                c.addProperty("created", st.nextId());
                st.table("collects").put(key, c);
            }
            MessageRoutes.liked(st, "2", id, me.id, !"2".equals(r.get("operateType")));
            return map("collect_num", collects(st, id));
        });
        // The caller's collected posts, newest collect first, as SubjectDesBean.
        s.route("subject/getMyCollect", r -> {
            Store.User me = r.needUser();
            List<Object> out = new ArrayList<>();
            st.table("collects").values().stream().filter(c -> me.id.equals(str(c, "userId")))
                    .sorted(Comparator.comparingInt((JsonObject c) -> c.get("created").getAsInt()).reversed())
                    .map(c -> st.table("posts").get(str(c, "subjectId"))).filter(p -> p != null)
                    .forEach(p -> out.add(subject(st, p, me)));
            return page(out, r.getInt("pn", 1), r.getInt("ps", 20));
        });
        // The older subject screens read the same posts and comments (SubjectDesBean, CommentDesBean).
        s.route("subject/getInfo", r -> {
            JsonObject p = st.table("posts").get(r.need("id"));
            Store.User me = r.user();
            if (p == null || (!isOpen(p) && (me == null || !me.id.equals(str(p, "user_id"))))) {
                throw new BackendServer.Fail(404, "no such subject");
            }
            return subject(st, p, me);
        });
        s.route("subject/getCommentList", r -> {
            String id = r.need("subjectId");
            Store.User me = r.user();
            List<Object> out = new ArrayList<>();
            st.table("comments").values().stream().filter(c -> id.equals(str(c, "objId")) && "1".equals(str(c, "type")))
                    .sorted(Comparator.comparingInt((JsonObject c) -> c.get("seq").getAsInt()))
                    .forEach(c -> {
                        Map<String, Object> bean = comment(st, c, me);
                        bean.put("commentId", str(c, "commentId"));
                        bean.put("otherUserId", str(c, "otherUserId"));
                        bean.put("level", str(c, "commentId").isEmpty() ? 1 : 2);
                        bean.put("otherUser", user(st.users.get(str(c, "otherUserId"))));
                        out.add(bean);
                    });
            return page(out, r.getInt("pn", 1), r.getInt("ps", 20));
        });
        s.route("subject/comment", r -> map("id", storeComment(st, r, r.need("subjectId"), "1")));
        s.route("subject/commentLike", r -> {
            Store.User me = r.needUser();
            JsonObject c = st.table("comments").get(r.need("commentId"));
            if (c == null) throw new BackendServer.Fail(404, "no such comment");
            JsonArray next = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("likers")) if (!e.getAsString().equals(me.id)) next.add(e);
            // operateType 1 likes, any other value takes the like back.
            if ("1".equals(r.get("operateType"))) next.add(me.id);
            c.add("likers", next);
            return map("likeNum", next.size());
        });
        s.route("subject/deleteComment", r -> deleteComment(st, r));
        s.route("subject/share", r -> {
            JsonObject p = st.table("posts").get(r.need("id"));
            if (p == null) throw new BackendServer.Fail(404, "no such post");
            p.addProperty("share_num", p.has("share_num") ? p.get("share_num").getAsInt() + 1 : 1);
            return map("share_num", p.get("share_num").getAsInt());
        });

        // Comments on any object (type 1: a lifestyle post): top-level comments newest first, each with its
        // replies oldest first.
        s.route("comment/getTree", r -> {
            String objId = r.need("objId"), type = str(r.get("type"));
            Store.User me = r.user();
            List<JsonObject> top = st.table("comments").values().stream()
                    .filter(c -> objId.equals(str(c, "objId")) && type.equals(str(c, "type")) && str(c, "commentId").isEmpty())
                    .sorted(Comparator.comparingInt((JsonObject c) -> c.get("seq").getAsInt()).reversed())
                    .collect(Collectors.toList());
            List<Object> list = new ArrayList<>();
            for (JsonObject c : top) {
                Map<String, Object> bean = comment(st, c, me);
                List<Object> children = new ArrayList<>();
                st.table("comments").values().stream().filter(k -> str(c, "id").equals(str(k, "commentId")))
                        .sorted(Comparator.comparingInt((JsonObject k) -> k.get("seq").getAsInt()))
                        .forEach(k -> {
                            Map<String, Object> child = comment(st, k, me);
                            child.put("commentId", str(k, "commentId"));
                            child.put("otherUser", user(st.users.get(str(k, "otherUserId"))));
                            children.add(child);
                        });
                bean.put("children", children);
                list.add(bean);
            }
            return map("count", countComments(st, objId, type), "list", page(list, r.getInt("pn", 1), r.getInt("ps", 10)));
        });
        s.route("comment/store", r -> map("id", storeComment(st, r, r.need("objId"), str(r.get("type")))));
        s.route("comment/like", r -> {
            Store.User me = r.needUser();
            JsonObject c = st.table("comments").get(r.need("commentId"));
            if (c == null) throw new BackendServer.Fail(404, "no such comment");
            JsonArray likers = c.has("likers") ? c.getAsJsonArray("likers") : new JsonArray();
            boolean liked = names(likers).contains(me.id);
            JsonArray next = new JsonArray();
            for (JsonElement e : likers) if (!e.getAsString().equals(me.id)) next.add(e);
            if (!liked) next.add(me.id);
            c.add("likers", next);
            return map("isLike", liked ? 0 : 1, "likeNum", next.size());
        });
        s.route("comment/delete", r -> deleteComment(st, r));

        s.route("tools/getVideoToken", r -> map("uptoken", "up-" + st.nextId()));
    }

    /** A post stored before (by a test or a seed), with its paths registered: the ids are path segments. */
    public static JsonObject addPost(BackendServer s, Store.User author, String title, String content, String location,
                                     List<String> tags, List<String> imgs) {
        JsonObject p = new JsonObject();
        Store st = s.store;
        p.addProperty("id", st.nextId());
        p.addProperty("user_id", author.id);
        p.addProperty("created", st.nextId());
        p.addProperty("views_num", 0);
        p.addProperty("status", 1);
        p.addProperty("audit_status", 1);
        p.addProperty("is_draft", 0);
        p.addProperty("title", title);
        p.addProperty("title_is_custom", 1);
        p.addProperty("share_title", title);
        p.addProperty("content", content);
        p.addProperty("location", location);
        p.addProperty("city_id", cityOf(st, location));
        p.add("tags", GSON.toJsonTree(tags));
        p.add("imgs", GSON.toJsonTree(imgs));
        p.add("cover", GSON.toJsonTree(map("cover", imgs.isEmpty() ? "" : imgs.get(0))));
        p.add("video", GSON.toJsonTree(map("video", "", "video_preview_start", 0)));
        st.table("posts").put(str(p, "id"), p);
        postRoutes(s, str(p, "id"));
        return p;
    }

    /** The paths that carry one post's id: detail (GET) and delete (DELETE), update, close and open. */
    static void postRoutes(BackendServer s, String id) {
        Store st = s.store;
        s.route("v1/lifestyle/" + id, r -> {
            JsonObject p = st.table("posts").get(id);
            Store.User me = r.user();
            boolean mine = p != null && me != null && me.id.equals(str(p, "user_id"));
            if (p == null || (!mine && !isOpen(p))) throw new BackendServer.Fail(404, "no such post");
            if ("DELETE".equals(r.method)) {
                if (!mine) throw new BackendServer.Fail(403, "not your post");
                st.table("posts").remove(id);
                st.table("comments").values().removeIf(c -> id.equals(str(c, "objId")) && "1".equals(str(c, "type")));
                st.table("collects").values().removeIf(c -> id.equals(str(c, "subjectId")));
                return map("id", id);
            }
            if (!mine) p.addProperty("views_num", p.get("views_num").getAsInt() + 1);
            return entity(st, p, me);
        });
        s.route("v1/lifestyle/update/" + id, r -> {
            JsonObject p = own(st, r, id);
            fill(st, p, r);
            return map("id", id);
        });
        for (String status : new String[]{"1", "2"}) {
            s.route("v1/lifestyle/change/" + id + "/" + status, r -> {
                own(st, r, id).addProperty("status", Integer.parseInt(status));
                return map("id", id, "status", Integer.parseInt(status));
            });
        }
    }

    /** A comment or, with commentId, a reply under that comment's top-level comment; its id. */
    private static String storeComment(Store st, BackendServer.Req r, String objId, String type) {
        Store.User me = r.needUser();
        String content = r.need("content").trim();
        if (content.isEmpty()) throw new BackendServer.Fail(400, "content is required");
        JsonObject c = new JsonObject();
        c.addProperty("id", st.nextId());
        c.addProperty("seq", Integer.parseInt(st.nextId()));
        c.addProperty("objId", objId);
        c.addProperty("type", type);
        c.addProperty("userId", me.id);
        c.addProperty("content", content);
        c.addProperty("create", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date()));
        c.add("likers", new JsonArray());
        String parent = str(r.get("commentId"));
        if (!parent.isEmpty()) {
            JsonObject top = st.table("comments").get(parent);
            if (top == null) throw new BackendServer.Fail(404, "no such comment");
            // A reply to a reply hangs under the same top-level comment.
            c.addProperty("commentId", top.has("commentId") ? str(top, "commentId") : parent);
            c.addProperty("parentId", str(r.get("parentId")));
        }
        c.addProperty("otherUserId", str(r.get("otherUserId")));
        st.table("comments").put(str(c, "id"), c);
        MessageRoutes.commented(st, c);
        return str(c, "id");
    }

    /** Only its writer deletes a comment; a top-level comment takes its replies with it. */
    private static Object deleteComment(Store st, BackendServer.Req r) {
        Store.User me = r.needUser();
        JsonObject c = st.table("comments").get(r.need("commentId"));
        if (c == null) throw new BackendServer.Fail(404, "no such comment");
        if (!me.id.equals(str(c, "userId"))) throw new BackendServer.Fail(403, "not your comment");
        st.table("comments").remove(str(c, "id"));
        st.table("comments").values().removeIf(k -> str(c, "id").equals(str(k, "commentId")));
        return map("id", str(c, "id"));
    }

    private static JsonObject own(Store st, BackendServer.Req r, String id) {
        Store.User me = r.needUser();
        JsonObject p = st.table("posts").get(id);
        if (p == null) throw new BackendServer.Fail(404, "no such post");
        if (!me.id.equals(str(p, "user_id"))) throw new BackendServer.Fail(403, "not your post");
        return p;
    }

    /** The fields of PublishLifestyleRequest into the post; a draft may lack them, a post may not. */
    private static void fill(Store st, JsonObject p, BackendServer.Req r) {
        boolean draft = r.getInt("is_draft", 0) == 1;
        String content = str(r.get("content")), title = str(r.get("title")), cover = str(r.get("cover"));
        JsonArray imgs = r.json.has("imgs") && r.json.get("imgs").isJsonArray() ? r.json.getAsJsonArray("imgs") : new JsonArray();
        JsonArray tags = r.json.has("tags") && r.json.get("tags").isJsonArray() ? r.json.getAsJsonArray("tags") : new JsonArray();
        if (!draft) {
            if (cover.isEmpty() && imgs.size() == 0 && str(r.get("video")).isEmpty()) {
                throw new BackendServer.Fail(400, "a video or a picture is required");
            }
            if (content.trim().isEmpty()) throw new BackendServer.Fail(400, "content is required");
            if (tags.size() == 0) throw new BackendServer.Fail(400, "a tag is required");
        }
        p.addProperty("is_draft", draft ? 1 : 0);
        p.addProperty("title_is_custom", title.isEmpty() ? 0 : 1);
        // Without a title of its own, a post is titled by the start of its text.
        String shown = title.isEmpty() ? content.substring(0, Math.min(20, content.length())).trim() : title;
        p.addProperty("title", shown);
        p.addProperty("share_title", shown);
        p.addProperty("content", content);
        p.addProperty("location", str(r.get("location")));
        p.addProperty("city_id", cityOf(st, str(r.get("location"))));
        p.add("imgs", imgs);
        Set<String> names = new LinkedHashSet<>(names(tags));
        p.add("tags", GSON.toJsonTree(names));
        String video = str(r.get("video"));
        p.add("cover", GSON.toJsonTree(map("cover", !cover.isEmpty() ? cover : imgs.size() > 0 ? imgs.get(0).getAsString() : "")));
        p.add("video", GSON.toJsonTree(map("video", video, "video_preview_start", r.getInt("video_cut_start_frame", 0))));
    }

    /** A post as LifestyleEntity, seen by the viewer (null: nobody logged in). */
    static Map<String, Object> entity(Store st, JsonObject p, Store.User me) {
        Map<String, Object> m = GSON.fromJson(p, Map.class);
        m.remove("created");
        m.remove("city_id");
        m.put("views_num", p.get("views_num").getAsInt());
        m.put("is_draft", p.get("is_draft").getAsInt());
        m.put("status", p.get("status").getAsInt());
        m.put("audit_status", p.get("audit_status").getAsInt());
        m.put("title_is_custom", p.get("title_is_custom").getAsInt());
        m.put("collect_num", collects(st, str(p, "id")));
        m.put("comment_num", countComments(st, str(p, "id"), "1"));
        m.put("is_collect", me != null && st.table("collects").containsKey(me.id + ":" + str(p, "id")));
        Store.User u = st.users.get(str(p, "user_id"));
        m.put("user", map("id", str(p, "user_id"), "name", u == null ? "" : u.name, "avatar", u == null ? "" : u.avatar,
                "gender", u == null ? "" : u.gender, "age", 0, "from_country", "", "language_list", new ArrayList<>()));
        return m;
    }

    /** A post as SubjectDesBean (the favourites list). */
    private static Map<String, Object> subject(Store st, JsonObject p, Store.User me) {
        Store.User u = st.users.get(str(p, "user_id"));
        return map("id", str(p, "id"), "userId", str(p, "user_id"), "title", str(p, "title"), "content", str(p, "content"),
                "cover", p.getAsJsonObject("cover").get("cover").getAsString(), "location", str(p, "location"),
                "collectNum", collects(st, str(p, "id")), "commentCount", countComments(st, str(p, "id"), "1"),
                "lookNum", p.get("views_num").getAsInt(), "isDraft", p.get("is_draft").getAsInt(),
                "isCollect", me != null && st.table("collects").containsKey(me.id + ":" + str(p, "id")) ? 1 : 0,
                "status", p.get("status").getAsInt(), "imgs", GSON.fromJson(p.get("imgs"), List.class),
                "video", p.getAsJsonObject("video").get("video").getAsString(),
                "tagName", GSON.fromJson(p.get("tags"), List.class), "user", user(u));
    }

    private static Map<String, Object> comment(Store st, JsonObject c, Store.User me) {
        List<String> likers = names(c.getAsJsonArray("likers"));
        return map("id", str(c, "id"), "userId", str(c, "userId"), "content", str(c, "content"), "create", str(c, "create"),
                "likeNum", likers.size(), "isLike", me != null && likers.contains(me.id) ? 1 : 0,
                "user", user(st.users.get(str(c, "userId"))));
    }

    private static Map<String, Object> user(Store.User u) {
        if (u == null) return map("id", "", "name", "", "avatar", "", "gender", "");
        return map("id", u.id, "name", u.name, "avatar", u.avatar, "gender", u.gender);
    }

    private static int collects(Store st, String id) {
        return (int) st.table("collects").values().stream().filter(c -> id.equals(str(c, "subjectId"))).count();
    }

    private static int countComments(Store st, String objId, String type) {
        return (int) st.table("comments").values().stream()
                .filter(c -> objId.equals(str(c, "objId")) && type.equals(str(c, "type"))).count();
    }

    private static boolean isOpen(JsonObject p) {
        return p.get("is_draft").getAsInt() == 0 && p.get("status").getAsInt() == 1 && p.get("audit_status").getAsInt() == 1;
    }

    private static List<JsonObject> newest(Store st) {
        return st.table("posts").values().stream()
                .sorted(Comparator.comparingInt((JsonObject p) -> p.get("created").getAsInt()).reversed())
                .collect(Collectors.toList());
    }

    private static List<JsonObject> open(Store st) {
        return newest(st).stream().filter(LifestyleRoutes::isOpen).collect(Collectors.toList());
    }

    /** The reference tags, then tags first used by posts, with the views of their posts; keywords filter. */
    private static List<Object> tags(Store st, String keywords) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement e : st.reference.getAsJsonArray("lifestyleTags")) names.add(str(e.getAsJsonObject(), "name"));
        for (JsonObject p : newest(st)) names.addAll(names(p.getAsJsonArray("tags")));
        String k = keywords.toLowerCase(Locale.ROOT);
        return names.stream().filter(n -> n.toLowerCase(Locale.ROOT).contains(k))
                .map(n -> tag(st, tagId(st, n), n)).collect(Collectors.toList());
    }

    private static Map<String, Object> tag(Store st, String id, String name) {
        int views = open(st).stream().filter(p -> names(p.getAsJsonArray("tags")).contains(name))
                .mapToInt(p -> p.get("views_num").getAsInt()).sum();
        return map("id", id, "name", name, "total_views", String.valueOf(views));
    }

    private static String tagId(Store st, String name) {
        for (JsonElement e : st.reference.getAsJsonArray("lifestyleTags")) {
            if (name.equals(str(e.getAsJsonObject(), "name"))) return str(e.getAsJsonObject(), "id");
        }
        return "t-" + name;
    }

    private static String tagName(Store st, String id) {
        for (JsonElement e : st.reference.getAsJsonArray("lifestyleTags")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return str(e.getAsJsonObject(), "name");
        }
        return id.startsWith("t-") ? id.substring(2) : id;
    }

    /** The open city whose name the location names, else "". */
    private static String cityOf(Store st, String location) {
        for (JsonElement e : st.cities()) {
            if (!location.isEmpty() && location.contains(str(e.getAsJsonObject(), "name"))) return str(e.getAsJsonObject(), "id");
        }
        return "";
    }

    private static <T> List<T> page(List<T> all, int page, int count) {
        int from = Math.max(0, (page - 1) * count);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    private static List<String> names(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String str(String v) {
        return v == null ? "" : v;
    }
}
