/*
 * The backend stand-in's landlords' paths: publishing and editing houses, certification, promotion, applications and signing.
 * Published houses are kept in store.table("houses") under the field names of the app's house beans (HouseDetail,
 * HouseBean, GetMyHouseReleaseBean); applications in "applies", promotions in "promotions", certifications in
 * "auths", charges in "charges", ratings in "evaluations". Reference data: houseConfig, publishCities, landlordFees.
 */
package com.torrarel.server;

import static com.torrarel.server.Store.map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LandlordRoutes {
    private static final Gson GSON = new Gson();
    private static final int PAGE = 10;

    static void register(BackendServer s) {
        Store st = s.store;
        Map<String, JsonObject> houses = st.table("houses");
        Map<String, JsonObject> applies = st.table("applies");

        // Publishing: reference data, upload tokens, add and update.
        s.route("house/getHouseConfig", r -> st.reference.get("houseConfig").deepCopy());
        s.route("house/getAllCity", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement c : st.reference.getAsJsonArray("publishCities")) {
                JsonObject o = c.getAsJsonObject();
                out.add(map("id", str(o, "id"), "name", str(o, "name"), "chName", str(o, "chName"),
                        "isOpen", o.get("isOpen").getAsInt()));
            }
            return out;
        });
        s.route("house/add", r -> {
            Store.User u = r.needUser();
            JsonObject h = new JsonObject();
            h.addProperty("id", st.nextId());
            h.addProperty("userId", u.id);
            h.addProperty("create", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            h.addProperty("status", 2);
            h.addProperty("houseStatus", 2);
            h.addProperty("viewNum", 0);
            h.addProperty("collectNum", 0);
            h.addProperty("isCollect", 2);
            h.addProperty("promoteStatus", -1);
            h.addProperty("authPay", "0");
            h.addProperty("top", 0);
            fill(st, h, r);
            houses.put(h.get("id").getAsString(), h);
            return map("houseId", h.get("id").getAsString(), "watermarkImages", new ArrayList<>());
        });
        // An update's answer is read by its msg alone (PublishHouseControl), the envelope's "success".
        s.route("house/update", r -> {
            JsonObject h = own(houses, r);
            fill(st, h, r);
            return null;
        });
        s.route("user/houseReleaseState", r -> {
            r.needUser();
            return null;
        });

        // My houses.
        s.route("house/getMyHouseRelease", r -> {
            Store.User u = r.needUser();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject h : houses.values()) if (u.id.equals(str(h, "userId"))) mine.add(h);
            mine.sort(Comparator.comparingLong((JsonObject h) -> -h.get("top").getAsLong())
                    .thenComparingLong(h -> -Long.parseLong(str(h, "id"))));
            int pn = Math.max(1, r.getInt("pn", 1));
            List<Object> list = new ArrayList<>();
            for (int i = (pn - 1) * PAGE; i < Math.min(mine.size(), pn * PAGE); i++) list.add(row(st, mine.get(i)));
            return map("list", list, "myReleaseNotComplete", 0, "isRelease", mine.isEmpty() ? 0 : 1, "isGroup", 0,
                    "validUserNum", 0);
        });
        s.route("user/houseIsTop", r -> {
            own(houses, r).addProperty("top", System.nanoTime());
            return null;
        });
        s.route("house/operationClose", r -> {
            JsonObject h = own(houses, r);
            h.addProperty("houseStatus", 1);
            h.addProperty("status", 5);
            return null;
        });
        s.route("house/operationOpen", r -> {
            JsonObject h = own(houses, r);
            h.addProperty("houseStatus", 2);
            h.addProperty("status", 2);
            return null;
        });
        s.route("house/copyHouse", r -> {
            JsonObject h = own(houses, r).deepCopy();
            h.addProperty("id", st.nextId());
            h.addProperty("create", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            h.addProperty("houseStatus", 2);
            h.addProperty("status", 2);
            h.addProperty("viewNum", 0);
            h.addProperty("collectNum", 0);
            h.addProperty("promoteStatus", -1);
            h.addProperty("top", 0);
            houses.put(str(h, "id"), h);
            return null;
        });
        s.route("house/delete", r -> {
            JsonObject h = own(houses, r);
            if (h.get("houseStatus").getAsInt() != 1) throw new BackendServer.Fail(400, "close the house first");
            houses.remove(str(h, "id"));
            return null;
        });

        // Applications and signing.
        s.route("house/operationApply", r -> {
            Store.User u = r.needUser();
            JsonObject h = houses.get(r.need("houseId"));
            if (h == null || h.get("houseStatus").getAsInt() != 2) throw new BackendServer.Fail(404, "no such house");
            if (u.id.equals(str(h, "userId"))) throw new BackendServer.Fail(400, "this is your own house");
            JsonObject a = new JsonObject();
            a.addProperty("applyId", st.nextId());
            a.addProperty("houseId", str(h, "id"));
            a.addProperty("userId", u.id);
            a.addProperty("occupyTime", r.need("occupyTime"));
            a.addProperty("quitTime", r.need("quitTime"));
            a.addProperty("status", 1);
            applies.put(str(a, "applyId"), a);
            return map("applyId", str(a, "applyId"), "deposit", Float.parseFloat(str(h, "deposit")),
                    "serviceCost", 0, "currencyUnit", str(h, "currencyUnit"));
        });
        s.route("house/getMyApply", r -> {
            Store.User u = r.needUser();
            List<Object> out = new ArrayList<>();
            for (JsonObject a : applies.values()) {
                JsonObject h = houses.get(str(a, "houseId"));
                if (!u.id.equals(str(a, "userId")) || h == null) continue;
                JsonArray imgs = h.getAsJsonArray("imgs");
                out.add(map("applyId", str(a, "applyId"), "houseId", str(h, "id"), "address", str(h, "address"),
                        "img", imgs.size() > 0 ? imgs.get(0).getAsString() : "", "rent", str(h, "rent"),
                        "currencyUnit", str(h, "currencyUnit"), "occupyTime", str(a, "occupyTime"),
                        "quitTime", str(a, "quitTime"), "status", a.get("status").getAsInt()));
            }
            return out;
        });
        s.route("house/operationAgree", r -> landlordMoves(houses, applies, r, 1, 2));
        s.route("house/operationReject", r -> landlordMoves(houses, applies, r, 1, 5));
        s.route("house/operationReturnDeposit", r -> {
            JsonObject a = applies.get(r.need("applyId"));
            if (a != null && a.get("status").getAsInt() == 2) a.addProperty("status", 3);
            return landlordMoves(houses, applies, r, 3, 4);
        });
        s.route("house/operationEvaluate", r -> {
            Store.User u = r.needUser();
            JsonObject h = houses.get(r.need("houseId"));
            if (h == null) throw new BackendServer.Fail(404, "no such house");
            JsonObject e = new JsonObject();
            e.addProperty("id", st.nextId());
            e.addProperty("houseId", str(h, "id"));
            e.addProperty("userId", u.id);
            e.addProperty("otherId", r.need("otherId"));
            e.addProperty("score", r.need("score"));
            e.addProperty("content", r.get("content"));
            e.addProperty("type", r.get("type"));
            st.table("evaluations").put(str(e, "id"), e);
            return null;
        });

        // Certification and promotion, and their charges.
        s.route("house/submitAuthInfo", r -> {
            JsonObject h = own(houses, r);
            JsonObject a = new JsonObject();
            a.addProperty("houseId", str(h, "id"));
            a.addProperty("img", r.need("img"));
            a.addProperty("dataImgs", r.need("dataImgs"));
            st.table("auths").put(str(h, "id"), a);
            return fee(st, "auth");
        });
        s.route("house/applyPromote", r -> {
            JsonObject h = own(houses, r);
            JsonObject p = new JsonObject();
            p.addProperty("id", st.nextId());
            p.addProperty("houseId", str(h, "id"));
            st.table("promotions").put(str(p, "id"), p);
            h.addProperty("promoteStatus", 1);
            return map("id", str(p, "id"), "houseId", str(h, "id"));
        });
        // Shared with the message and brand pay screens: whichever area answers last should hand house charges
        // (a houseId given) to houseCharge.
        s.route("tools/getCharge", r -> houseCharge(st, r));
        s.route("house/getStatisticsByHouseId", r -> {
            JsonObject h = own(houses, r);
            Store.User owner = st.users.get(str(h, "userId"));
            int man = 0, woman = 0, other = 0, zh = 0, en = 0, otherLang = 0, chat = 0;
            for (JsonObject a : applies.values()) {
                if (!str(h, "id").equals(str(a, "houseId"))) continue;
                chat++;
                Store.User t = st.users.get(str(a, "userId"));
                String g = t == null ? "" : t.gender;
                if ("1".equals(g)) man++; else if ("2".equals(g)) woman++; else other++;
                String l = t == null ? "" : t.lang;
                if ("1".equals(l) || "3".equals(l)) zh++; else if ("2".equals(l)) en++; else otherLang++;
            }
            return map("ev", h.get("viewNum").getAsInt(), "pv", h.get("viewNum").getAsInt(),
                    "uv", h.get("viewNum").getAsInt(), "chat", chat, "collect", h.get("collectNum").getAsInt(),
                    "user", map("name", owner == null ? "" : owner.name, "avatar", owner == null ? "" : owner.avatar,
                            "languageList", ""),
                    "house", map("create", str(h, "create"), "imgs", GSON.fromJson(h.get("imgs"), Object.class),
                            "tags", GSON.fromJson(h.get("tags"), Object.class)),
                    "language", map("chinese", zh, "english", en, "other", otherLang),
                    "gender", map("man", man, "woman", woman, "other", other));
        });
    }

    /** The charge for a house's certification (houseId) or its promotion (id, houseId), as tools/getCharge answers it. */
    static Object houseCharge(Store st, BackendServer.Req r) {
        Store.User u = r.needUser();
        String what, houseId;
        if (r.get("id") != null) {
            JsonObject p = st.table("promotions").get(r.get("id"));
            if (p == null) throw new BackendServer.Fail(404, "no such promotion");
            what = "promote";
            houseId = str(p, "houseId");
        } else {
            if (!st.table("auths").containsKey(r.need("houseId"))) throw new BackendServer.Fail(404, "no certification to pay");
            what = "auth";
            houseId = r.need("houseId");
        }
        String orderId = st.nextId();
        st.table("charges").put(orderId, GSON.toJsonTree(map("orderId", orderId, "userId", u.id, "type", what,
                "subject", what, "houseId", houseId, "amount", fee(st, what), "paid", false)).getAsJsonObject());
        return map("orderId", orderId, "subject", what, "amount", fee(st, what),
                "currencyUnit", st.reference.getAsJsonObject("landlordFees").get("currencyUnit").getAsString());
    }

    /**
     * A stored house as the edit screens read it (GetHouseInfo: tags and subways as objects, devices with
     * isSelected). For house/getHouseInfo when it is asked with isUpdate=1 (UserInfoEditeReleaseActivity).
     */
    public static JsonObject houseInfo(Store st, JsonObject h) {
        JsonObject o = h.deepCopy();
        JsonArray tags = new JsonArray();
        JsonArray group = st.reference.getAsJsonObject("houseConfig").getAsJsonArray("houseTagGroup");
        for (JsonElement t : h.getAsJsonArray("tags")) {
            String id = null;
            for (JsonElement g : group) {
                if (t.getAsString().equals(str(g.getAsJsonObject(), "tag"))) id = str(g.getAsJsonObject(), "id");
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("id", id == null ? "" : id);
            tag.addProperty("name", t.getAsString());
            tag.addProperty("isSelected", 1);
            tag.addProperty("isUserAdd", id == null ? 1 : 0);
            tags.add(tag);
        }
        o.add("tags", tags);
        JsonArray subways = new JsonArray();
        JsonObject city = city(st, str(h, "cityId"));
        for (JsonElement id : h.getAsJsonArray("subwayIds")) {
            subways.add(GSON.toJsonTree(map("id", id.getAsString(),
                    "name", name(city.getAsJsonArray("subway"), id.getAsString(), "name"))));
        }
        o.add("subways", subways);
        return o;
    }

    /** Moves an application of the caller's house from one status to the next; any other status is refused. */
    private static Object landlordMoves(Map<String, JsonObject> houses, Map<String, JsonObject> applies,
                                        BackendServer.Req r, int from, int to) {
        Store.User u = r.needUser();
        JsonObject a = applies.get(r.need("applyId"));
        JsonObject h = a == null ? null : houses.get(str(a, "houseId"));
        if (h == null || !u.id.equals(str(h, "userId"))) throw new BackendServer.Fail(404, "no such application");
        if (a.get("status").getAsInt() != from) throw new BackendServer.Fail(400, "not possible in this state");
        a.addProperty("status", to);
        return null;
    }

    /** The caller's house named by houseId (or id). */
    private static JsonObject own(Map<String, JsonObject> houses, BackendServer.Req r) {
        Store.User u = r.needUser();
        String id = r.get("houseId") != null ? r.get("houseId") : r.need("id");
        JsonObject h = houses.get(id);
        if (h == null || !u.id.equals(str(h, "userId"))) throw new BackendServer.Fail(404, "no such house");
        return h;
    }

    /** Copies what the publishing steps sent (PublishHouseControl's form) into the house; required fields refused when empty. */
    private static void fill(Store st, JsonObject h, BackendServer.Req r) {
        for (String k : new String[]{"rentTypeId", "timeTypeId", "floor", "cityId", "districtId", "address", "bedroom",
                "bathroom", "area", "rent", "deposit", "longitude", "latitude", "desc"}) {
            h.addProperty(k, r.need(k));
        }
        for (String k : new String[]{"personalDesc", "areaUnit", "currencyUnit", "video"}) {
            h.addProperty(k, r.get(k) == null || "null".equals(r.get(k)) ? "" : r.get(k));
        }
        JsonObject config = st.reference.getAsJsonObject("houseConfig");
        h.addProperty("rentType", name(config.getAsJsonArray("type"), str(h, "rentTypeId"), "name"));
        h.addProperty("timeType", name(config.getAsJsonArray("time"), str(h, "timeTypeId"), "name"));
        JsonObject city = city(st, str(h, "cityId"));
        h.addProperty("city", str(city, "chName"));
        h.addProperty("district", name(city.getAsJsonArray("district"), str(h, "districtId"), "name"));
        JsonArray tags = new JsonArray();
        for (String t : indexed(r, "tags")) tags.add(name(config.getAsJsonArray("houseTagGroup"), t, "tag"));
        h.add("tags", tags);
        JsonArray subways = new JsonArray();
        for (String id : indexed(r, "subways")) subways.add(id);
        h.add("subwayIds", subways);
        JsonArray imgs = new JsonArray();
        for (String u : indexed(r, "imgs")) imgs.add(u);
        if (imgs.size() < 3) throw new BackendServer.Fail(400, "at least 3 photos are required");
        h.add("imgs", imgs);
        JsonArray devices = new JsonArray();
        List<String> chosen = indexed(r, "devices");
        for (JsonElement f : config.getAsJsonArray("facilitys")) {
            if (!chosen.contains(str(f.getAsJsonObject(), "id"))) continue;
            JsonObject d = f.getAsJsonObject().deepCopy();
            d.addProperty("isSelected", 1);
            devices.add(d);
        }
        h.add("devices", devices);
    }

    /** One row of "my houses" (GetMyHouseReleaseBean), with the house's applicants. */
    private static Object row(Store st, JsonObject h) {
        List<Object> applyList = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(st.table("applies").values());
        all.sort(Comparator.comparingLong(a -> Long.parseLong(str(a, "applyId"))));
        for (JsonObject a : all) {
            if (!str(h, "id").equals(str(a, "houseId"))) continue;
            Store.User t = st.users.get(str(a, "userId"));
            applyList.add(map("applyId", str(a, "applyId"), "houseId", str(h, "id"), "userId", str(a, "userId"),
                    "name", t == null ? "" : t.name, "avatar", t == null ? "" : t.avatar,
                    "gender", t == null ? "" : t.gender, "language", new ArrayList<>(), "loginTime", "",
                    "occupyTime", str(a, "occupyTime"), "quitTime", str(a, "quitTime"), "deposit", str(h, "deposit"),
                    "status", a.get("status").getAsInt()));
        }
        int houseStatus = h.get("houseStatus").getAsInt();
        // The row's analysis button (1) once a promotion was applied for, else the view count (2).
        int promoteStatus = h.get("promoteStatus").getAsInt();
        return map("id", str(h, "id"), "address", str(h, "address"), "rent", str(h, "rent"), "create", str(h, "create"),
                "imgs", GSON.fromJson(h.get("imgs"), Object.class), "authPay", str(h, "authPay"),
                "viewNum", h.get("viewNum").getAsInt(), "collectNum", h.get("collectNum").getAsInt(),
                "isCollect", h.get("isCollect").getAsInt(), "status", h.get("status").getAsInt(),
                "houseStatus", houseStatus, "btnResultStatus", promoteStatus == -1 ? 2 : 1,
                "isEnd", houseStatus == 1 ? 1 : 0, "isOperation", 1, "isOperationDelete", houseStatus == 1 ? 1 : 0,
                "promoteIsOpen", true, "promoteStatus", promoteStatus, "applyList", applyList);
    }

    private static String fee(Store st, String what) {
        return st.reference.getAsJsonObject("landlordFees").get(what).getAsString();
    }

    private static JsonObject city(Store st, String id) {
        for (JsonElement c : st.reference.getAsJsonArray("publishCities")) {
            if (id.equals(str(c.getAsJsonObject(), "id"))) return c.getAsJsonObject();
        }
        throw new BackendServer.Fail(404, "no such city");
    }

    /** The name of the entry with this id, or the value itself (a tag the user typed). */
    private static String name(JsonArray list, String id, String field) {
        for (JsonElement e : list) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return str(e.getAsJsonObject(), field);
        }
        return id;
    }

    /** The values of an indexed form list: HttpRequest sends name[0], name[1]... as repeated "name[]" keys. */
    private static List<String> indexed(BackendServer.Req r, String name) {
        TreeMap<Integer, String> numbered = new TreeMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (e.getKey().matches(java.util.regex.Pattern.quote(name) + "\\[\\d+]") && !e.getValue().isEmpty()) {
                numbered.put(Integer.parseInt(e.getKey().substring(name.length() + 1, e.getKey().length() - 1)), e.getValue());
            }
        }
        List<String> out = new ArrayList<>(numbered.values());
        String repeated = r.params.get(name + "[]");
        if (repeated != null) {
            for (String v : repeated.split(",")) if (!v.isEmpty()) out.add(v);
        }
        return out;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
