/*
 * The paths of the backend stand-in, each answering what the app's caller parses, computed from the Store.
 */
package com.torrarel.server;

import static com.torrarel.server.Store.map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

class Routes {
    static void register(BackendServer s) {
        Store st = s.store;
        Gson gson = new Gson();

        // The app's start: MainActivity, RentingApplication and the four tabs.
        s.route("v1/update/pushVersion", r -> {
            r.needUser().pushVersion = r.getInt("push_version", 0);
            return null;
        });
        s.route("v1/sign/cross", r -> map("token", st.signIn(r.needUser())));
        s.route("user/updateAppInfo", r -> null);
        s.route("user/houseSort", r -> null);
        s.route("user/operationChangeLang", r -> {
            Store.User u = r.user();
            if (u != null) u.lang = r.get("lang");
            return null;
        });
        s.route("tools/versionInfo", r -> gson.fromJson(st.reference.get("versionInfo"), Object.class));
        s.route("user/getUserIMInfo", r -> {
            Store.User u = r.get("targetId") != null ? st.users.get(r.get("targetId")) : r.needUser();
            if (u == null) throw new BackendServer.Fail(404, "no such user");
            return map("id", u.id, "name", u.name, "avatar", u.avatar);
        });
        s.route("h5", r -> new BackendServer.Page("<html><body>" + r.path + "</body></html>"));

        // The Qiniu replacement's upload: the file is kept and served back under files/<key>.
        s.route("qiniu/upload", r -> {
            byte[] file = r.files.get("file");
            if (file == null) throw new BackendServer.Fail(400, "file is required");
            String key = r.get("key") != null && !r.get("key").isEmpty() ? r.get("key") : st.nextId();
            st.files.put(key, file);
            // This stub answers the hex of Arrays.hashCode over the bytes as hash. Qiniu instead
            // answers the file's etag hash, so a real upload gives a different value.
            String hash = Integer.toHexString(java.util.Arrays.hashCode(file));
            return map("key", key, "hash", hash, "url", s.url + "/files/" + key);
        });
        s.route("files", r -> {
            byte[] file = st.files.get(r.path.substring("files/".length()));
            if (file == null) throw new BackendServer.Fail(404, "no such file");
            return file;
        });

        // The payment provider's notice of a paid charge (the payment stand-in sends the charge tools/getCharge
        // answered): the charge is marked paid, once, and what was ordered takes effect by its kind.
        s.route("pay/notify", r -> {
            JsonObject c = st.table("charges").get(r.get("orderId") != null ? r.get("orderId") : r.need("id"));
            if (c == null) throw new BackendServer.Fail(404, "no such charge");
            synchronized (c) {
                if (c.get("paid").getAsBoolean()) return null;
                c.addProperty("paid", true);
            }
            String type = c.get("type").getAsString();
            if (type.equals("auth") || type.equals("promote")) {
                JsonObject h = st.table("houses").get(c.get("houseId").getAsString());
                if (type.equals("auth")) h.addProperty("authPay", "1");
                else h.addProperty("promoteStatus", 2);
            } else if (type.equals("message")) {
                st.table("payments").put(st.nextId(), gson.toJsonTree(map("userId", c.get("userId").getAsString(),
                        "type", "message", "landlordUserId", LandlordRoutes.str(c, "landlordUserId"), "paid", true)).getAsJsonObject());
            } else if (type.equals("brand")) {
                String user = c.get("user_id").getAsString();
                synchronized (st) {
                    JsonObject a = st.table("brand_accounts").computeIfAbsent(user, k -> gson.toJsonTree(
                            map("id", user, "balance", "0")).getAsJsonObject());
                    a.addProperty("balance", new BigDecimal(a.get("balance").getAsString())
                            .add(new BigDecimal(c.get("amount").getAsString())).toPlainString());
                }
                WalletRoutes.addRecord(st, "brand_records", user, map("type", "1", "amount", c.get("amount").getAsString(),
                        "createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
            }
            return null;
        });

        LoginRoutes.register(s);
        HouseRoutes.register(s);
        LandlordRoutes.register(s);
        SecondHandRoutes.register(s);
        LifestyleRoutes.register(s);
        ProfileRoutes.register(s);
        MessageRoutes.register(s);
        WalletRoutes.register(s);
        SettingsRoutes.register(s);
        WebRoutes.register(s);
    }

}
