/*
 * The backend stand-in's login, registration and password paths: phone prefixes, SMS codes (stored in
 * Store.smsCodes as a phone would show them), registration, sign-in by phone and password or by a WeChat union
 * id, the Facebook login, and finding the password again by code.
 */
package com.torrarel.server;

import static com.torrarel.server.Store.map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

class LoginRoutes {
    static void register(BackendServer s) {
        Store st = s.store;
        Gson gson = new Gson();

        s.route("user/getPhonePrefixList", r -> gson.fromJson(st.reference.get("phonePrefixList"), Object.class));

        // The code is "sent" by storing it.
        s.route("v1/code/to/{prefix}/{phone}", r -> {
            if (!r.get("phone").matches("[0-9]{4,15}")) throw new BackendServer.Fail(400, "invalid phone number");
            st.sendCode(prefix(r.get("prefix")), r.get("phone"));
            return null;
        });

        s.route("v1/register", r -> {
            String prefix = prefix(r.need("phone_prefix")), phone = r.need("phone");
            String password = r.need("password"), name = r.need("name");
            if (!password.equals(r.get("password_repeat"))) throw new BackendServer.Fail(400, "passwords differ");
            st.checkCode(prefix, phone, r.need("message_code"));
            if (user(st, prefix, phone) != null) throw new BackendServer.Fail(400, "phone number already registered");
            String union = r.get("union_id");
            if (union != null && !union.isEmpty() && st.table("wxUnionIds").containsKey(union)) {
                throw new BackendServer.Fail(400, "WeChat account already bound");
            }
            Store.User u = new Store.User();
            u.id = st.nextId();
            u.phonePrefix = prefix;
            u.phone = phone;
            u.password = password;
            u.name = name;
            u.imToken = u.id;
            if (r.get("gender") != null) u.gender = r.get("gender");
            if (r.get("avatar") != null) u.avatar = r.get("avatar");
            st.users.put(u.id, u);
            if (union != null && !union.isEmpty()) bind(st, "wxUnionIds", union, u);
            String fb = r.get("fbUnionid");
            if (fb != null && !fb.isEmpty()) bind(st, "fbUnionIds", fb, u);
            return null;
        });

        s.route("v1/sign/in", r -> {
            Store.User u;
            String union = r.get("union_id");
            if (union != null && !union.isEmpty()) {
                u = bound(st, "wxUnionIds", union);
                if (u == null) throw new BackendServer.Fail(404, "no account for this WeChat user");
            } else {
                u = user(st, prefix(r.need("phone_prefix")), r.need("account"));
                if (u == null || !u.password.equals(r.need("password"))) {
                    throw new BackendServer.Fail(400, "wrong phone number or password");
                }
            }
            return map("token", st.signIn(u));
        });

        // Facebook: known accounts by the fbUnionid they registered with.
        s.route("user/login", r -> {
            Store.User u = bound(st, "fbUnionIds", r.need("fbUnionid"));
            if (u == null) throw new BackendServer.Fail(404, "no account for this Facebook user");
            return map("id", u.id, "im_token", u.imToken, "avatar", u.avatar, "name", u.name);
        });

        s.route("user/retrievePwd", r -> {
            String prefix = prefix(r.need("phonePrefix")), phone = r.need("phone");
            String pwd = r.need("pwd");
            st.checkCode(prefix, phone, r.need("code"));
            Store.User u = user(st, prefix, phone);
            if (u == null) throw new BackendServer.Fail(404, "phone number not registered");
            u.password = pwd;
            u.token = null;
            return null;
        });
    }

    /** A phone prefix as the app sends it, without "+". */
    static String prefix(String p) {
        return p == null ? "" : p.replace("+", "").trim();
    }

    /** The user registered with the phone, whatever "+" the stored prefix carries. */
    static Store.User user(Store st, String prefix, String phone) {
        for (Store.User u : st.users.values()) {
            if (phone.equals(u.phone) && prefix(prefix).equals(prefix(u.phonePrefix))) return u;
        }
        return null;
    }

    /** Binds a third-party account id (table "wxUnionIds" or "fbUnionIds") to the user. */
    static void bind(Store st, String table, String unionId, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", unionId);
        o.addProperty("userId", u.id);
        st.table(table).put(unionId, o);
    }

    static Store.User bound(Store st, String table, String unionId) {
        JsonObject o = st.table(table).get(unionId);
        return o == null ? null : st.users.get(o.get("userId").getAsString());
    }
}
