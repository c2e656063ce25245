/*
 * The backend stand-in's finding a house: the home tab (cities, explore sections), house lists, filters, search,
 * map, detail, collecting, sharing, poster, reports and the chat cooldown. Stands in for the app's own server.
 * Houses live in store.table("houses"), one JSON record by id with the field names the app sends when publishing
 * (cityId, districtId, rentTypeId, timeTypeId, subways, tags, imgs, rent, ...); the reference houses of
 * reference.json ("houseSeeds") are put there at first use, with their landlords as users.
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
import java.util.Locale;
import java.util.Map;

class HouseRoutes {
    /** A list page of house/filter. */
    static final int PAGE = 10;
    /** Seconds a user waits before starting a conversation with one more new landlord. */

    static void register(BackendServer s) {
        Store st = s.store;
        Gson gson = new Gson();
        JsonObject ref = st.reference;

        // The home tab.
        s.route("index/getConfig", r -> gson.fromJson(ref.get("houseCities"), Object.class));
        s.route("index/getArticle", r -> {
            JsonElement e = ref.getAsJsonObject("homeExplore").get(r.need("cityId"));
            if (e == null) return new ArrayList<>();
            List<Object> sections = new ArrayList<>();
            for (JsonElement ex : e.getAsJsonArray()) {
                JsonObject section = ex.getAsJsonObject().deepCopy();
                JsonArray articles = new JsonArray();
                for (JsonElement a : section.getAsJsonArray("article")) articles.add(article(s, a));
                section.add("article", articles);
                sections.add(gson.fromJson(section, Object.class));
            }
            return sections;
        });
        // HomeDesActivity: the articles of one explore section, by its type, paged by pn/ps.
        s.route("activity/getList", r -> {
            String type = r.need("type");
            List<Object> all = new ArrayList<>();
            for (Map.Entry<String, JsonElement> city : ref.getAsJsonObject("homeExplore").entrySet()) {
                for (JsonElement ex : city.getValue().getAsJsonArray()) {
                    if (type.equals(str(ex.getAsJsonObject(), "type"))) {
                        for (JsonElement a : ex.getAsJsonObject().getAsJsonArray("article")) all.add(gson.fromJson(article(s, a), Object.class));
                    }
                }
            }
            return map("list", page(all, r.getInt("pn", 1), r.getInt("ps", 10)));
        });

        // Filters of a city.
        s.route("house/filterType", r -> {
            JsonObject city = cityFilters(ref, r.need("cityId"));
            JsonObject types = ref.getAsJsonObject("houseTypes");
            return map("district", gson.fromJson(idNames(city.getAsJsonArray("district")), Object.class),
                    "subway", gson.fromJson(city.get("subway"), Object.class),
                    "price", gson.fromJson(ref.get("housePrices"), Object.class),
                    "type", gson.fromJson(types.get("type"), Object.class),
                    "time", gson.fromJson(types.get("time"), Object.class),
                    "tag", gson.fromJson(types.get("tag"), Object.class));
        });
        s.route("v1/tools/entry/status", r -> map("status", "house_search".equals(r.get("name")) ? 1 : 0));

        // The list (HouseListRequest body) and the map's first markers (cityId, pn): the matching houses of the
        // city, newest first, PAGE a page; count is the number of all matches.
        s.route("house/filter", r -> {
            String cityId = r.need("cityId");
            List<Object> list = new ArrayList<>();
            for (JsonObject h : houses(st)) {
                if (cityId.equals(str(h, "cityId")) && matches(h, r.json)) list.add(houseBean(s, h));
            }
            return map("count", list.size(), "list", page(list, r.getInt("pn", 1), PAGE));
        });
        s.route("v1/house/search", r -> {
            String cityId = r.get("city_id");
            String words = r.need("keywords").toLowerCase(Locale.ROOT);
            List<Object> list = new ArrayList<>();
            for (JsonObject h : houses(st)) {
                if (cityId != null && !cityId.equals(str(h, "cityId"))) continue;
                if (searchText(ref, h).contains(words)) list.add(houseBean(s, h));
            }
            return map("house_list", page(list, r.getInt("page", 1), r.getInt("count", 20)));
        });

        // The map: landmarks of a district, and the houses of a district or within radius metres of a point.
        s.route("house/getLandmarkByDistrict", r -> {
            String districtId = r.need("districtId");
            for (Map.Entry<String, JsonElement> city : ref.getAsJsonObject("houseFilters").entrySet()) {
                JsonElement marks = city.getValue().getAsJsonObject().getAsJsonObject("landmark").get(districtId);
                if (marks != null) return gson.fromJson(marks, Object.class);
            }
            return new ArrayList<>();
        });
        s.route("house/getDistrictHouse", r -> {
            JsonObject filter = new JsonObject();
            if (r.get("price") != null) filter.add("price", JsonParser.parseString(r.get("price")));
            List<Object> list = new ArrayList<>();
            for (JsonObject h : houses(st)) {
                boolean near;
                if (r.get("radius") != null) {
                    near = metres(num(h, "latitude"), num(h, "longitude"), Double.parseDouble(r.need("latitude")),
                            Double.parseDouble(r.need("longitude"))) <= Double.parseDouble(r.get("radius"));
                } else {
                    near = r.need("districtId").equals(str(h, "districtId"));
                }
                if (near && matches(h, filter)) list.add(houseBean(s, h));
            }
            return list;
        });

        // One house: the detail (HouseDetail), or with isUpdate=1 its editable form (GetHouseInfo).
        s.route("house/getHouseInfo", r -> {
            JsonObject h = house(st, r.need("id"));
            if ("1".equals(r.get("isUpdate"))) return editForm(s, h);
            h.addProperty("viewNum", h.has("viewNum") ? h.get("viewNum").getAsInt() + 1 : 1);
            Store.User viewer = r.user();
            return detail(s, h, viewer == null ? null : viewer.id);
        });
        s.route("house/collect", r -> {
            Store.User u = r.needUser();
            JsonObject h = house(st, r.need("houseId"));
            String key = u.id + " " + str(h, "id");
            if ("1".equals(r.need("operateType"))) {
                JsonObject c = new JsonObject();
                c.addProperty("userId", u.id);
                c.addProperty("houseId", str(h, "id"));
                c.addProperty("time", System.nanoTime());
                st.table("houseCollects").put(key, c);
            } else {
                st.table("houseCollects").remove(key);
            }
            MessageRoutes.liked(st, "1", str(h, "id"), u.id, "1".equals(r.get("operateType")));
            return null;
        });
        s.route("house/getMyCollect", r -> {
            Store.User u = r.needUser();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : st.table("houseCollects").values()) {
                if (u.id.equals(str(c, "userId"))) mine.add(c);
            }
            mine.sort(Comparator.comparingLong((JsonObject c) -> c.get("time").getAsLong()).reversed());
            List<Object> list = new ArrayList<>();
            for (JsonObject c : mine) {
                JsonObject h = houses(st).stream().filter(x -> str(c, "houseId").equals(str(x, "id"))).findFirst().orElse(null);
                if (h != null) list.add(houseBean(s, h));
            }
            return page(list, r.getInt("pn", 1), r.getInt("ps", 200));
        });

        s.route("tools/getComplaintType", r -> gson.fromJson(ref.get("complaintTypes"), Object.class));
        s.route("tools/complaint", r -> {
            Store.User u = r.needUser();
            JsonObject c = new JsonObject();
            c.addProperty("userId", u.id);
            c.addProperty("complainedUserId", r.need("complainedUserId"));
            c.addProperty("complaintTypeId", r.need("complaintTypeId"));
            c.addProperty("reason", r.need("reason").trim());
            if (c.get("reason").getAsString().isEmpty()) throw new BackendServer.Fail(400, "reason is required");
            c.add("imgs", JsonParser.parseString(r.get("imgs") == null ? "[]" : r.get("imgs")));
            c.addProperty("source", r.get("source"));
            c.addProperty("sourceObjId", r.get("sourceObjId"));
            st.table("complaints").put(st.nextId(), c);
            return null;
        });

        s.route("v1/tools/analysis/event", r -> {
            st.table("events").put(st.nextId(), r.json.deepCopy());
            return null;
        });
    }

    /** The houses, reference houses put in at first use; newest (highest id) first. */
    static synchronized List<JsonObject> houses(Store st) {
        Map<String, JsonObject> table = st.table("houses");
        if (st.table("seeded").putIfAbsent("houses", new JsonObject()) == null) {
            for (JsonElement l : st.reference.getAsJsonArray("houseLandlords")) {
                JsonObject o = l.getAsJsonObject();
                if (st.users.containsKey(str(o, "id"))) continue;
                Store.User u = new Store.User();
                u.id = str(o, "id");
                u.name = str(o, "name");
                u.gender = str(o, "gender");
                u.introduce = str(o, "introduce");
                u.occupation = str(o, "occupation");
                u.imToken = u.id;
                st.users.put(u.id, u);
            }
            for (JsonElement h : st.reference.getAsJsonArray("houseSeeds")) {
                JsonObject o = h.getAsJsonObject().deepCopy();
                table.putIfAbsent(str(o, "id"), o);
            }
        }
        List<JsonObject> list = new ArrayList<>(table.values());
        list.sort(Comparator.comparingDouble((JsonObject h) -> num(h, "id")).reversed());
        return list;
    }

    /** An explore article with its link absolute, under the stand-in's own address, as the server gives it. */
    static JsonObject article(BackendServer s, JsonElement a) {
        JsonObject copy = a.getAsJsonObject().deepCopy();
        copy.addProperty("detailUrl", s.url + str(copy, "detailUrl"));
        return copy;
    }

    static JsonObject house(Store st, String id) {
        houses(st);
        JsonObject h = st.table("houses").get(id);
        if (h == null) throw new BackendServer.Fail(404, "no such house");
        return h;
    }

    /** Whether the house passes a HouseListRequest's filters: any of each list given, all lists together. */
    static boolean matches(JsonObject h, JsonObject f) {
        return anyOf(f, "districtIds", ids(h, "districtId"))
                && anyOf(f, "subways", ids(h, "subways"))
                && anyOf(f, "rentTypeIds", ids(h, "rentTypeId"))
                && anyOf(f, "timeTypeIds", ids(h, "timeTypeId"))
                && anyOf(f, "tagTypeIds", ids(h, "tags"))
                && inPrice(f.getAsJsonArray("price"), num(h, "rent"));
    }

    private static boolean anyOf(JsonObject f, String key, List<String> have) {
        JsonElement want = f.get(key);
        if (want == null || !want.isJsonArray() || want.getAsJsonArray().size() == 0) return true;
        for (JsonElement w : want.getAsJsonArray()) {
            if (have.contains(w.getAsString())) return true;
        }
        return false;
    }

    /** A range holds rents from minPrice to maxPrice; one whose bounds are equal holds that rent and above. */
    static boolean inPrice(JsonArray ranges, double rent) {
        if (ranges == null || ranges.size() == 0) return true;
        for (JsonElement e : ranges) {
            JsonObject p = e.getAsJsonObject();
            double min = num(p, "minPrice"), max = num(p, "maxPrice");
            if (rent >= min && (max == min || rent <= max)) return true;
        }
        return false;
    }

    /** The values of a house field that is one id or a list of ids. */
    static List<String> ids(JsonObject h, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = h.get(key);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.isJsonObject() ? str(x.getAsJsonObject(), "id") : x.getAsString());
            }
        } else {
            for (String x : e.getAsString().split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        }
        return out;
    }

    /** The card of a house in lists and on the map (HouseBean). */
    static Map<String, Object> houseBean(BackendServer s, JsonObject h) {
        JsonObject ref = s.store.reference;
        Store.User u = s.store.users.get(str(h, "userId"));
        return map("id", str(h, "id"), "address", str(h, "address"), "rent", str(h, "rent"),
                "latitude", num(h, "latitude"), "longitude", num(h, "longitude"), "imgs", urls(s, h),
                "tags", names(ref.getAsJsonObject("houseTypes").getAsJsonArray("tag"), ids(h, "tags")),
                "typeTags", typeTags(ref, h),
                "userInfo", map("id", str(h, "userId"), "name", u == null ? "" : u.name, "avatar", u == null ? "" : u.avatar,
                        "gender", u == null ? "" : u.gender, "loginTime", "", "language", new ArrayList<>()));
    }

    /** The detail page of a house (HouseDetail) as the viewer sees it. */
    static Map<String, Object> detail(BackendServer s, JsonObject h, String viewerId) {
        Store st = s.store;
        JsonObject ref = st.reference;
        Store.User u = st.users.get(str(h, "userId"));
        JsonObject city = cityFilters(ref, str(h, "cityId"));
        int collects = 0;
        for (JsonObject c : st.table("houseCollects").values()) if (str(h, "id").equals(str(c, "houseId"))) collects++;
        boolean collected = viewerId != null && st.table("houseCollects").containsKey(viewerId + " " + str(h, "id"));
        List<Object> devices = new ArrayList<>();
        for (JsonElement d : ref.getAsJsonArray("houseDevices")) {
            if (ids(h, "devices").contains(str(d.getAsJsonObject(), "id"))) {
                Map<String, Object> dev = new Gson().fromJson(d, Map.class);
                dev.put("isSelected", 1);
                devices.add(dev);
            }
        }
        Map<String, Object> out = map("id", str(h, "id"), "userId", str(h, "userId"), "cityId", str(h, "cityId"),
                "address", str(h, "address"), "district", String.join(" ", names(city.getAsJsonArray("district"), ids(h, "districtId"))),
                "area", str(h, "area").isEmpty() ? "0" : str(h, "area"), "areaUnit", str(h, "areaUnit"),
                "bedroom", str(h, "bedroom"), "bathroom", str(h, "bathroom"), "floor", str(h, "floor"),
                "rent", num(h, "rent"), "deposit", num(h, "deposit"), "currencyUnit", str(h, "currencyUnit"));
        List<String> types = typeTags(ref, h);
        out.put("rentType", types.size() > 0 ? types.get(0) : "");
        out.put("timeType", types.size() > 1 ? types.get(1) : "");
        out.put("desc", str(h, "desc"));
        out.put("personalDesc", str(h, "personalDesc"));
        out.put("subways", String.join(" ", names(city.getAsJsonArray("subway"), ids(h, "subways"))));
        out.put("tags", names(ref.getAsJsonObject("houseTypes").getAsJsonArray("tag"), ids(h, "tags")));
        out.put("imgs", urls(s, h));
        out.put("video", str(h, "video").startsWith("/") ? s.url + str(h, "video") : str(h, "video"));
        out.put("devices", devices);
        out.put("latitude", num(h, "latitude"));
        out.put("longitude", num(h, "longitude"));
        out.put("status", h.has("status") ? num(h, "status") : 1);
        out.put("houseStatus", h.has("houseStatus") ? num(h, "houseStatus") : 2);
        out.put("viewNum", h.has("viewNum") ? h.get("viewNum").getAsInt() : 0);
        out.put("collectNum", collects);
        out.put("isCollect", collected ? 1 : 2);
        out.put("shareUrl", s.url + "/h5/house/" + str(h, "id"));
        out.put("userInfo", map("name", u == null ? "" : u.name, "avatar", u == null ? "" : u.avatar,
                "gender", u == null ? "" : u.gender, "age", 0, "from", "", "language", new ArrayList<>()));
        return out;
    }

    /** The editable form of a house (GetHouseInfo), for its landlord. */
    static Map<String, Object> editForm(BackendServer s, JsonObject h) {
        JsonObject ref = s.store.reference;
        JsonObject city = cityFilters(ref, str(h, "cityId"));
        JsonObject types = ref.getAsJsonObject("houseTypes");
        List<Object> subways = new ArrayList<>();
        for (String id : ids(h, "subways")) subways.add(map("id", id, "name", String.join("", names(city.getAsJsonArray("subway"), List.of(id)))));
        List<Object> tags = new ArrayList<>();
        for (String id : ids(h, "tags")) tags.add(map("id", id, "name", String.join("", names(types.getAsJsonArray("tag"), List.of(id))), "isSelected", 1, "isUserAdd", 0));
        List<Object> devices = new ArrayList<>();
        for (JsonElement d : ref.getAsJsonArray("houseDevices")) {
            Map<String, Object> dev = new Gson().fromJson(d, Map.class);
            dev.put("isSelected", ids(h, "devices").contains(str(d.getAsJsonObject(), "id")) ? 1 : 0);
            devices.add(dev);
        }
        List<String> typeNames = typeTags(ref, h);
        Map<String, Object> out = map("id", str(h, "id"), "address", str(h, "address"), "area", str(h, "area"),
                "bathroom", str(h, "bathroom"), "bedroom", str(h, "bedroom"), "city", str(h, "city"), "cityId", str(h, "cityId"),
                "deposit", str(h, "deposit"), "desc", str(h, "desc"), "devices", devices,
                "district", String.join(" ", names(city.getAsJsonArray("district"), ids(h, "districtId"))),
                "districtId", str(h, "districtId"), "floor", str(h, "floor"), "imgs", urls(s, h),
                "latitude", str(h, "latitude"), "longitude", str(h, "longitude"), "personalDesc", str(h, "personalDesc"),
                "rent", str(h, "rent"), "rentType", typeNames.size() > 0 ? typeNames.get(0) : "", "rentTypeId", str(h, "rentTypeId"),
                "subways", subways, "tags", tags, "timeType", typeNames.size() > 1 ? typeNames.get(1) : "",
                "timeTypeId", str(h, "timeTypeId"), "video", str(h, "video"));
        return out;
    }

    /**
     * The poster of a house: one exact path per house, as the stand-in matches whole paths (the reference houses'
     * at start, a published house's when its detail is first asked for).
     */
    private static List<String> typeTags(JsonObject ref, JsonObject h) {
        JsonObject types = ref.getAsJsonObject("houseTypes");
        List<String> out = new ArrayList<>();
        out.addAll(names(types.getAsJsonArray("type"), ids(h, "rentTypeId")));
        out.addAll(names(types.getAsJsonArray("time"), ids(h, "timeTypeId")));
        return out;
    }

    /** The names of the ids in a list of {id, name}; an id not in it stands as its own name (a tag the landlord typed). */
    static List<String> names(JsonArray list, List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            String name = id;
            if (list != null) {
                for (JsonElement e : list) if (id.equals(str(e.getAsJsonObject(), "id"))) name = str(e.getAsJsonObject(), "name");
            }
            out.add(name);
        }
        return out;
    }

    private static JsonArray idNames(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(e.getAsJsonObject(), "id"));
            o.addProperty("name", str(e.getAsJsonObject(), "name"));
            out.add(o);
        }
        return out;
    }

    static JsonObject cityFilters(JsonObject ref, String cityId) {
        JsonElement e = ref.getAsJsonObject("houseFilters").get(cityId);
        if (e != null) return e.getAsJsonObject();
        JsonObject empty = new JsonObject();
        empty.add("district", new JsonArray());
        empty.add("subway", new JsonArray());
        empty.add("landmark", new JsonObject());
        return empty;
    }

    /** The house's text that a keyword search looks in: address, description, district, subway and tag names. */
    private static String searchText(JsonObject ref, JsonObject h) {
        JsonObject city = cityFilters(ref, str(h, "cityId"));
        List<String> parts = new ArrayList<>(List.of(str(h, "address"), str(h, "desc")));
        parts.addAll(names(city.getAsJsonArray("district"), ids(h, "districtId")));
        parts.addAll(names(city.getAsJsonArray("subway"), ids(h, "subways")));
        parts.addAll(names(ref.getAsJsonObject("houseTypes").getAsJsonArray("tag"), ids(h, "tags")));
        return String.join(" ", parts).toLowerCase(Locale.ROOT);
    }

    /** Image addresses: paths on the stand-in become full URLs. */
    private static List<String> urls(BackendServer s, JsonObject h) {
        List<String> out = new ArrayList<>();
        for (String i : ids(h, "imgs")) out.add(i.startsWith("/") ? s.url + i : i);
        return out;
    }

    static <T> List<T> page(List<T> all, int pn, int ps) {
        int from = Math.max(0, (pn - 1) * ps);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + ps)));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Distance in metres between two points. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
