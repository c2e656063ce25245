/*
 * The backend stand-in's second-hand market paths (stands in for the app server's used/* and the comment
 * paths the item page calls): items the app posted are kept in store.table("items"), their comments in
 * store.table("comments"); categories are the reference data "secondHandCategories", cities the one city
 * list (Store.cities) and their districts those of "publishCities".
 */
package com.torrarel.server;

import static com.torrarel.server.Store.map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class SecondHandRoutes {

    /** The id the city list gives its "all cities" entry; SecondHandActivity reads it as "no filter". */
    static final String ALL_CITIES = "667";

    static void register(BackendServer s) {
        Store st = s.store;
        Gson gson = new Gson();
        Map<String, JsonObject> items = st.table("items");

        s.route("used/getCategoryList", r -> gson.fromJson(st.reference.get("secondHandCategories"), Object.class));
        s.route("used/getCityList", r -> {
            List<Object> out = new ArrayList<>();
            if ("1".equals(r.get("all"))) out.add(map("id", ALL_CITIES, "name", "All"));
            for (JsonElement c : st.cities()) {
                out.add(map("id", str(c, "id"), "name", str(c, "name")));
            }
            return out;
        });
        s.route("used/getDistrictList", r -> {
            JsonObject city = city(st, r.need("cityId"));
            if (city == null) throw new BackendServer.Fail(404, "no such city");
            return gson.fromJson(districts(st, str(city, "id")), Object.class);
        });

        s.route("used/create", r -> {
            Store.User u = r.needUser();
            JsonObject item = new JsonObject();
            item.addProperty("id", st.nextId());
            item.addProperty("userId", u.id);
            item.addProperty("goodsStatus", 1);
            item.addProperty("collectNum", 0);
            item.addProperty("lookNum", 0);
            item.add("collectedBy", new JsonArray());
            fill(st, r, item);
            items.put(item.get("id").getAsString(), item);
            return map("watermarkImages", gson.fromJson(item.get("imgs"), Object.class));
        });
        s.route("used/update", r -> {
            JsonObject item = mine(items, r);
            fill(st, r, item);
            return map("watermarkImages", gson.fromJson(item.get("imgs"), Object.class));
        });
        s.route("used/delete", r -> {
            items.remove(mine(items, r).get("id").getAsString());
            return null;
        });
        s.route("used/operate", r -> {
            JsonObject item = mine(items, r);
            item.addProperty("goodsStatus", r.getInt("goodsStatus", 1));
            return null;
        });

        s.route("used/get", r -> {
            String title = r.get("title") == null ? "" : r.get("title");
            String category = r.get("categoryId"), cityId = r.get("cityId");
            List<JsonObject> found = newest(items).stream()
                    .filter(i -> str(i, "title").contains(title))
                    .filter(i -> category == null || category.isEmpty() || category.equals(str(i, "categoryId")))
                    .filter(inCity(cityId))
                    .collect(Collectors.toList());
            return page(r, found).stream().map(i -> listed(s, i, r.user())).collect(Collectors.toList());
        });
        s.route("used/getRecommendList", r -> {
            String cityId = r.get("cityId");
            List<JsonObject> found = newest(items).stream()
                    .filter(inCity(cityId))
                    .collect(Collectors.toList());
            return page(r, found).stream().map(i -> listed(s, i, r.user())).collect(Collectors.toList());
        });
        s.route("used/my", r -> {
            String owner = r.get("otherUserId") != null ? r.get("otherUserId") : r.needUser().id;
            List<JsonObject> found = newest(items).stream().filter(i -> owner.equals(str(i, "userId")))
                    .collect(Collectors.toList());
            return page(r, found).stream().map(i -> {
                Map<String, Object> m = listed(s, i, r.user());
                m.put("content", str(i, "content"));
                m.put("cover", str(i, "cover"));
                m.put("city", cityName(st, str(i, "cityId")));
                m.put("district", districtName(st, str(i, "cityId"), str(i, "districtId")));
                m.put("goodsStatus", i.get("goodsStatus").getAsInt());
                return m;
            }).collect(Collectors.toList());
        });
        s.route("used/getInfo", r -> {
            JsonObject item = items.get(r.need("id"));
            if (item == null) throw new BackendServer.Fail(404, "no such item");
            if ("lookNum".equals(r.get("compatible"))) item.addProperty("lookNum", item.get("lookNum").getAsInt() + 1);
            return detail(s, item, r.user());
        });
        s.route("used/collect", r -> {
            Store.User u = r.needUser();
            JsonObject item = items.get(r.need("id"));
            if (item == null) throw new BackendServer.Fail(404, "no such item");
            JsonArray by = item.getAsJsonArray("collectedBy");
            boolean add = "1".equals(r.need("operateType"));
            by.remove(new com.google.gson.JsonPrimitive(u.id));
            if (add) by.add(u.id);
            item.addProperty("collectNum", by.size());
            MessageRoutes.liked(st, "3", str(item, "id"), u.id, add);
            return null;
        });
        s.route("used/getMyCollect", r -> {
            Store.User u = r.needUser();
            List<JsonObject> found = newest(items).stream()
                    .filter(i -> i.getAsJsonArray("collectedBy").contains(new com.google.gson.JsonPrimitive(u.id)))
                    .collect(Collectors.toList());
            return page(r, found).stream().map(i -> {
                Map<String, Object> m = listed(s, i, u);
                m.put("city", cityName(st, str(i, "cityId")));
                m.put("district", districtName(st, str(i, "cityId"), str(i, "districtId")));
                return m;
            }).collect(Collectors.toList());
        });
        // The share texts of the second-hand list (type 3); other types go to the handler registered before, if any.
        BackendServer.Handler otherShares = s.routes.get("common/share");

        // Comments on an object (objId) of a kind (type: "3" is a second-hand item), with one level of replies.
        Map<String, JsonObject> comments = st.table("comments");
    }

    /** Takes the item's fields from what the app sent; the same fields for create and update. All is checked
     * before anything is written, so a refused update leaves the item as it was. */
    private static void fill(Store st, BackendServer.Req r, JsonObject item) {
        String title = r.need("title"), content = r.need("content");
        double originalPrice = Double.parseDouble(r.need("originalPrice"));
        double presentPrice = Double.parseDouble(r.need("presentPrice"));
        String cityId = r.need("cityId");
        if (city(st, cityId) == null) throw new BackendServer.Fail(400, "no such city");
        String categoryId = r.need("categoryId");
        if (category(st, categoryId) == null) throw new BackendServer.Fail(400, "no such category");
        JsonArray imgs = JsonParser.parseString(r.need("imgs")).getAsJsonArray();
        if (imgs.size() == 0) throw new BackendServer.Fail(400, "imgs is required");
        item.addProperty("title", title);
        item.addProperty("content", content);
        item.addProperty("originalPrice", originalPrice);
        item.addProperty("presentPrice", presentPrice);
        item.addProperty("cityId", cityId);
        item.addProperty("districtId", r.get("districtId"));
        item.addProperty("categoryId", categoryId);
        item.add("imgs", imgs);
        item.addProperty("cover", r.get("cover") != null && !r.get("cover").isEmpty() ? r.get("cover")
                : imgs.get(0).getAsString());
    }

    /** The caller's own item by the id sent. */
    private static JsonObject mine(Map<String, JsonObject> items, BackendServer.Req r) {
        Store.User u = r.needUser();
        JsonObject item = items.get(r.need("id"));
        if (item == null) throw new BackendServer.Fail(404, "no such item");
        if (!u.id.equals(str(item, "userId"))) throw new BackendServer.Fail(403, "not your item");
        return item;
    }

    private static List<JsonObject> newest(Map<String, JsonObject> items) {
        return items.values().stream()
                .sorted(Comparator.comparing((JsonObject i) -> -Integer.parseInt(str(i, "id"))))
                .collect(Collectors.toList());
    }

    /** Page pn (from 1) of ps records. */
    private static <T> List<T> page(BackendServer.Req r, List<T> all) {
        int ps = r.getInt("ps", 10), from = (r.getInt("pn", 1) - 1) * ps;
        return from >= all.size() || from < 0 ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + ps));
    }

    /** An item in a list (SecondHandHomeBean's fields). */
    private static Map<String, Object> listed(BackendServer s, JsonObject i, Store.User viewer) {
        Store.User seller = s.store.users.get(str(i, "userId"));
        return map("id", str(i, "id"), "title", str(i, "title"), "currencyUnit", "¥",
                "originalPrice", i.get("originalPrice").getAsDouble(), "presentPrice", i.get("presentPrice").getAsDouble(),
                "collectNum", i.get("collectNum").getAsInt(), "isCollect", ProfileRoutes.collected(i, viewer == null ? null : viewer.id) ? 1 : 0,
                "thumbCover", thumb(str(i, "cover")),
                "user", map("name", seller == null ? "" : seller.name, "avatar", seller == null ? "" : seller.avatar,
                        "gender", seller == null ? "" : seller.gender, "from", ""));
    }

    /** One item (SecondHandDetail's fields). */
    private static Map<String, Object> detail(BackendServer s, JsonObject i, Store.User viewer) {
        Store st = s.store;
        Map<String, Object> m = listed(s, i, viewer);
        JsonObject category = category(st, str(i, "categoryId"));
        List<String> imgs = new ArrayList<>();
        for (JsonElement e : i.getAsJsonArray("imgs")) imgs.add(e.getAsString());
        m.put("userId", str(i, "userId"));
        m.put("content", str(i, "content"));
        m.put("cover", str(i, "cover"));
        m.put("category", category == null ? "" : str(category, "name"));
        m.put("categoryId", str(i, "categoryId"));
        m.put("categoryIcon", category == null ? "" : str(category, "icon"));
        m.put("city", cityName(st, str(i, "cityId")));
        m.put("cityId", str(i, "cityId"));
        m.put("district", districtName(st, str(i, "cityId"), str(i, "districtId")));
        m.put("districtId", str(i, "districtId"));
        m.put("imgs", imgs);
        m.put("thumbImgs", imgs.stream().map(SecondHandRoutes::thumb).collect(Collectors.toList()));
        m.put("lookNum", i.get("lookNum").getAsInt());
        m.put("shareUrl", s.url + "/h5/m/used/detail?id=" + str(i, "id"));
        Map<String, Object> seller = user(st.users.get(str(i, "userId")));
        Store.User u = st.users.get(str(i, "userId"));
        seller.put("from", "");
        seller.put("occupation", u == null ? "" : u.occupation);
        m.put("user", seller);
        return m;
    }

    private static Map<String, Object> comment(Store st, JsonObject c) {
        return map("id", str(c, "id"), "userId", str(c, "userId"), "content", str(c, "content"), "create", "",
                "likeNum", 0, "isLike", 0, "user", user(st.users.get(str(c, "userId"))));
    }

    private static Map<String, Object> user(Store.User u) {
        if (u == null) return map("id", "", "name", "", "avatar", "", "gender", "", "language", new ArrayList<>());
        return map("id", u.id, "name", u.name, "avatar", u.avatar, "gender", u.gender, "language", new ArrayList<>());
    }

    private static Map<String, Object> thumb(String url) {
        return map("small", url, "medium", url, "big", url);
    }

    /** Items of the city, or of every city when none is named. */
    private static Predicate<JsonObject> inCity(String cityId) {
        return i -> cityId == null || cityId.isEmpty() || cityId.equals(str(i, "cityId"));
    }

    private static JsonObject city(Store st, String id) {
        for (JsonElement c : st.cities()) {
            if (str(c, "id").equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    /** A city's districts: those "publishCities" gives it, else none. */
    private static JsonArray districts(Store st, String cityId) {
        for (JsonElement c : st.reference.getAsJsonArray("publishCities")) {
            if (str(c, "id").equals(cityId)) return c.getAsJsonObject().getAsJsonArray("district");
        }
        return new JsonArray();
    }

    private static String cityName(Store st, String id) {
        JsonObject c = city(st, id);
        return c == null ? "" : str(c, "name");
    }

    private static String districtName(Store st, String cityId, String id) {
        for (JsonElement d : districts(st, cityId)) {
            if (str(d, "id").equals(id)) return str(d, "name");
        }
        return "";
    }

    private static JsonObject category(Store st, String id) {
        for (JsonElement c : st.reference.getAsJsonArray("secondHandCategories")) {
            if (str(c, "id").equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonElement o, String name) {
        JsonElement e = o.getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
