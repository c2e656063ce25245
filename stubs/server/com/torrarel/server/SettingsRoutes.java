/*
 * The backend stand-in's settings paths: phone, e-mail, password, feedback and WeChat binding, computed from
 * the users in the Store.
 */
package com.torrarel.server;

import static com.torrarel.server.Store.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class SettingsRoutes {
    static void register(BackendServer s) {
        Store st = s.store;

        s.route("user/bindingPhone", r -> {
            Store.User u = r.needUser();
            if (!r.need("yphone").equals(u.phone) || !r.need("password").equals(u.password)) {
                throw new BackendServer.Fail(400, "wrong phone number or password");
            }
            String prefix = prefixById(st, r.need("phonePrefixId")), phone = r.need("phone");
            st.checkCode(prefix, phone, r.need("code"));
            Store.User other = LoginRoutes.user(st, prefix, phone);
            if (other != null && other != u) throw new BackendServer.Fail(400, "phone number already registered");
            u.phonePrefix = prefix;
            u.phone = phone;
            return null;
        });

        s.route("user/updateEmail", r -> {
            Store.User u = r.needUser();
            u.email = r.need("mail");
            return null;
        });

        s.route("v1/change/password", r -> {
            Store.User u = r.needUser();
            if (!r.need("old").equals(u.password)) throw new BackendServer.Fail(400, "wrong old password");
            String next = r.need("newPassword");
            if (!next.equals(r.get("new_repeat"))) throw new BackendServer.Fail(400, "passwords differ");
            u.password = next;
            return map("id", u.id);
        });

        // Feedback: its text and the uploaded images' URLs (img[i]), kept as records of table "opinions".
        s.route("user/operationOpinion", r -> {
            Store.User u = r.needUser();
            JsonObject o = new JsonObject();
            o.addProperty("id", st.nextId());
            o.addProperty("userId", u.id);
            o.addProperty("content", r.need("content"));
            com.google.gson.JsonArray imgs = new com.google.gson.JsonArray();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (e.getKey().startsWith("img[")) imgs.add(e.getValue());
            }
            o.add("imgs", imgs);
            st.table("opinions").put(o.get("id").getAsString(), o);
            return null;
        });

        s.route("user/bindingWx", r -> {
            Store.User u = r.needUser();
            String union = r.need("unionid");
            Store.User bound = LoginRoutes.bound(st, "wxUnionIds", union);
            if (bound != null && bound != u) throw new BackendServer.Fail(400, "WeChat account bound to another user");
            LoginRoutes.bind(st, "wxUnionIds", union, u);
            return null;
        });

    }

    /** The prefix (without "+") of an entry of reference.json's phonePrefixList, by its id. */
    static String prefixById(Store st, String id) {
        for (JsonElement e : st.reference.getAsJsonArray("phonePrefixList")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(id)) return p.get("prefix").getAsString();
        }
        throw new BackendServer.Fail(400, "unknown phone prefix");
    }
}
