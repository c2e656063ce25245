/*
 * The backend stand-in's profile, profile editing, share card, poster and invitation paths, standing in for the
 * app's own server. A user's profile beyond Store.User (age, origin, album, the seven chip groups) is kept in the
 * table "profiles" by user id; the chips offered come from reference.json "profileTags". Houses, items and posts
 * are read from the tables "houses", "items" and "posts" (their owner under user_id, userId or uid). Posters and
 * the WeChat mini-program code cannot be had here: they are PNG images drawn here with what they name, kept as
 * uploaded files.
 */
package com.torrarel.server;

import static com.torrarel.server.Store.map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class ProfileRoutes {
    /** The seven chip groups: the name user/getUserInfo gives them, and the name v1/me receives. */
    static final String[][] GROUPS = {{"language", "language_list"}, {"tags", "tags"}, {"motion", "motion"},
            {"cate", "cate"}, {"reading", "reading"}, {"footprint", "footprint"}, {"share", "share"}};

    static void register(BackendServer s) {
        startPaths(s);
        Store st = s.store;
        // A user's public numbers, for the public page and the share card.
        s.route("v1/user/{id}", r -> {
            Store.User u = st.users.get(lastSegment(r));
            if (u == null) throw new BackendServer.Fail(404, "no such user");
            return me(st, u);
        });
        s.route("v1/tools/poster/house/{id}", r -> {
            JsonObject h = st.table("houses").get(lastSegment(r));
            if (h == null) throw new BackendServer.Fail(404, "no such house");
            String key = "poster-house-" + lastSegment(r) + ".png";
            st.files.put(key, png(str(h, "address"), str(h, "rent"), s.url + "/h5/house/" + lastSegment(r)));
            return map("image", s.url + "/files/" + key);
        });
        s.route("v1/tools/qrcode/wechat/generate", r -> {
            r.needUser();
            String scene = java.net.URLDecoder.decode(r.need("scene"), "utf-8");
            String page = java.net.URLDecoder.decode(r.need("page"), "utf-8");
            return map("qr_code", "data:image/png;base64," + Base64.getEncoder().encodeToString(png(page, scene, "")));
        });
    }

    /**
     * The profile paths the start also calls: user/getUserInfo (any user's profile, the editable form with
     * isUpdate=1), v1/me (a POST saves the profile), user/getUserDetail (what the profile lacks),
     * v1/user/data/count and the invitation info.
     */
    private static void startPaths(BackendServer s) {
        Store st = s.store;
        Gson gson = new Gson();
        s.route("user/getUserInfo", r -> {
            Store.User u = r.get("userId") != null ? st.users.get(r.get("userId")) : r.needUser();
            if (u == null) throw new BackendServer.Fail(404, "no such user");
            return "1".equals(r.get("isUpdate")) ? editable(st, u) : profile(st, u, r.get("loginUserId"));
        });
        s.route("v1/me", r -> {
            Store.User u = r.needUser();
            if (r.method.equals("POST")) save(st, u, r.json);
            return me(st, u);
        });
        s.route("user/getUserDetail", r -> {
            Store.User u = r.needUser();
            return map("dataText", String.join(",", missing(st, u)), "myReleaseNotComplete", 0);
        });
        s.route("v1/user/data/count", r -> {
            Store.User u = r.needUser();
            int views = 0;
            for (JsonObject h : owned(st, "houses", u.id)) views += num(h, "views");
            for (JsonObject p : owned(st, "posts", u.id)) views += num(p, "views");
            return map("like_num", String.valueOf(likes(st, u)), "view_num", String.valueOf(views));
        });
        s.route("v1/account/fission/mime/invite/info", r -> {
            Store.User u = r.needUser();
            JsonObject rule = st.reference.getAsJsonObject("invitationRule");
            List<JsonObject> invites = st.table("invitations").values().stream()
                    .filter(i -> u.id.equals(str(i, "inviter_user_id"))).collect(Collectors.toList());
            List<Object> record = new ArrayList<>();
            double amount = 0;
            for (JsonObject i : invites) {
                Store.User invitee = st.users.get(str(i, "invitee_user_id"));
                JsonObject p = profileOf(st, invitee == null ? "" : invitee.id);
                record.add(map("invitee_user_id", str(i, "invitee_user_id"), "inviter_user_id", u.id,
                        "status", num(i, "status"), "invitee_amount", rule.get("invitee_free").getAsInt(),
                        "inviter_amount", rule.get("inviter_free").getAsInt(), "created_at", num(i, "created_at"),
                        "invitee_user", invitee == null ? null : map("id", invitee.id, "name", invitee.name,
                                "avatar", invitee.avatar, "occupation", invitee.occupation,
                                "from_country", str(p, "from"), "gender", "1".equals(invitee.gender) ? 1 : 2)));
                if (num(i, "status") == 1) amount += rule.get("inviter_free").getAsDouble();
            }
            return map("rule", gson.fromJson(rule, Object.class),
                    "amount", map("invited_user_count", invites.size(), "invited_user_amount", amount), "record", record);
        });
    }

    static String lastSegment(BackendServer.Req r) {
        return r.path.substring(r.path.lastIndexOf('/') + 1);
    }

    static Object me(Store st, Store.User u) {
        return map("id", u.id, "name", u.name, "avatar", u.avatar, "phone", u.phone, "phone_prefix", u.phonePrefix,
                "im_token", u.imToken, "house_num", owned(st, "houses", u.id).size(),
                "lifestyle_num", owned(st, "posts", u.id).size(), "used_num", owned(st, "items", u.id).size(),
                "like_num", likes(st, u));
    }

    /** The likes a user's houses, items and posts got (their collect or like counters). */
    static int likes(Store st, Store.User u) {
        int n = 0;
        for (String t : new String[]{"houses", "items", "posts"}) {
            for (JsonObject o : owned(st, t, u.id)) n += num(o, "collectNum") + num(o, "likeNum") + num(o, "like_num");
        }
        return n;
    }

    /** A user's public profile, as UserInfo reads it (and GetUserInfoBean, its flat part). */
    static Object profile(Store st, Store.User u, String viewerId) {
        JsonObject p = profileOf(st, u.id);
        Map<String, Object> m = map("userId", u.id, "name", u.name, "avatar", u.avatar, "gender", u.gender,
                "age", num(p, "age"), "from", str(p, "from"), "occupation", u.occupation, "introduce", u.introduce,
                "mail", u.email, "loginTime", str(p, "loginTime"), "album", strings(p.get("album")));
        for (String[] g : GROUPS) {
            List<String> names = new ArrayList<>();
            for (JsonElement t : array(p.get(g[0]))) names.add(str(t.getAsJsonObject(), "name"));
            m.put(g[0], names);
        }
        m.put("houseList", owned(st, "houses", u.id));
        List<JsonObject> items = owned(st, "items", u.id);
        m.put("usedCount", items.size());
        m.put("usedList", items.stream().limit(10).map(i -> map("id", str(i, "id"), "title", str(i, "title"),
                "cover", first(i, "cover", "imgs", "images"), "originalPrice", dbl(i, "originalPrice"),
                "presentPrice", dbl(i, "presentPrice"), "collectNum", num(i, "collectNum"),
                "isCollect", collected(i, viewerId) ? 1 : 0)).collect(Collectors.toList()));
        return m;
    }

    /** The profile as the editor reads it (UserInfoUpdate): each chip group offers its reference chips and the
     * user's own, the chosen ones selected. */
    static Object editable(Store st, Store.User u) {
        JsonObject p = profileOf(st, u.id);
        Map<String, Object> m = map("name", u.name, "avatar", u.avatar, "gender", u.gender, "age", num(p, "age"),
                "from", str(p, "from"), "occupation", u.occupation, "introduce", u.introduce, "album", strings(p.get("album")));
        JsonObject offered = st.reference.getAsJsonObject("profileTags");
        for (String[] g : GROUPS) {
            List<Object> chips = new ArrayList<>();
            List<String> chosen = new ArrayList<>();
            for (JsonElement t : array(p.get(g[0]))) chosen.add(str(t.getAsJsonObject(), "name"));
            for (JsonElement t : array(offered.get(g[0]))) {
                JsonObject c = t.getAsJsonObject();
                chips.add(map("id", str(c, "id"), "name", str(c, "name"), "isSelected", chosen.remove(str(c, "name")) ? 1 : 0,
                        "isUserAdd", 0));
            }
            for (String own : chosen) chips.add(map("id", "", "name", own, "isSelected", 1, "isUserAdd", 1));
            m.put(g[0], chips);
        }
        return m;
    }

    /** Saves what v1/me received (UserInfoUpdateRequest); fields it leaves out keep their values. */
    static void save(Store st, Store.User u, JsonObject q) {
        if (q.has("name") && !str(q, "name").isEmpty()) u.name = str(q, "name");
        if (q.has("avatar")) u.avatar = str(q, "avatar");
        if (q.has("gender")) u.gender = str(q, "gender");
        if (q.has("occupation")) u.occupation = str(q, "occupation");
        if (q.has("introduce")) u.introduce = str(q, "introduce");
        JsonObject p = profileOf(st, u.id);
        if (q.has("age")) p.addProperty("age", num(q, "age"));
        if (q.has("from_country")) p.addProperty("from", str(q, "from_country"));
        if (q.has("album")) p.add("album", q.get("album"));
        for (String[] g : GROUPS) {
            if (q.has(g[1])) p.add(g[0], q.get(g[1]));
        }
        st.table("profiles").put(u.id, p);
    }

    /** What the profile still lacks, for dataText: empty once it is complete. */
    static List<String> missing(Store st, Store.User u) {
        List<String> out = new ArrayList<>();
        JsonObject p = profileOf(st, u.id);
        if (u.name.isEmpty()) out.add("name");
        if (u.gender.isEmpty()) out.add("gender");
        if (u.avatar.isEmpty()) out.add("avatar");
        if (u.occupation.isEmpty()) out.add("occupation");
        if (str(p, "from").isEmpty()) out.add("from");
        return out;
    }

    static JsonObject profileOf(Store st, String userId) {
        JsonObject p = st.table("profiles").get(userId);
        if (p != null) return p;
        p = new JsonObject();
        p.addProperty("id", userId);
        return p;
    }

    /** A user's records of a table, newest first. */
    static List<JsonObject> owned(Store st, String table, String userId) {
        return st.table(table).values().stream()
                .filter(o -> userId.equals(str(o, "user_id")) || userId.equals(str(o, "userId")) || userId.equals(str(o, "uid")))
                .sorted((a, b) -> Long.compare(num(b, "id"), num(a, "id"))).collect(Collectors.toList());
    }

    /** Whether the viewer collected this item (its collectedBy, as used/collect keeps it). */
    static boolean collected(JsonObject o, String viewerId) {
        return viewerId != null && strings(o.get("collectedBy")).contains(viewerId);
    }

    /** A PNG with the lines written on it. */
    static byte[] png(String... lines) throws IOException {
        BufferedImage img = new BufferedImage(400, 40 + 30 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 20, 40 + 30 * i);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String first(JsonObject o, String one, String... lists) {
        if (!str(o, one).isEmpty()) return str(o, one);
        for (String l : lists) {
            JsonArray a = array(o.get(l));
            if (a.size() > 0 && a.get(0).isJsonPrimitive()) return a.get(0).getAsString();
        }
        return "";
    }

    static JsonArray array(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        for (JsonElement x : array(e)) out.add(x.getAsString());
        return out;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
