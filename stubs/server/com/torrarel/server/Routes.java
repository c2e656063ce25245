/*
 * The paths of the backend stand-in, each answering what the app's caller parses, computed from the Store.
 */
package com.torrarel.server;

import static com.torrarel.server.Store.map;

import com.google.gson.Gson;

import java.util.ArrayList;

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
        s.route("v1/me", r -> me(r.needUser()));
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
        s.route("user/getUserInfo", r -> {
            Store.User u = r.needUser();
            return map("name", u.name, "avatar", u.avatar, "gender", u.gender, "introduce", u.introduce,
                    "occupation", u.occupation, "mail", u.email);
        });
        s.route("user/getUserDetail", r -> {
            Store.User u = r.needUser();
            // dataText names what the profile still lacks; empty once it is complete.
            ArrayList<String> missing = new ArrayList<>();
            if (u.name.isEmpty()) missing.add("name");
            if (u.gender.isEmpty()) missing.add("gender");
            return map("dataText", String.join(",", missing), "myReleaseNotComplete", 0);
        });
        s.route("v1/account/fission/mime/invite/info", r -> {
            r.needUser();
            return map("rule", gson.fromJson(st.reference.get("invitationRule"), Object.class),
                    "amount", map("invited_user_count", 0, "invited_user_amount", 0), "record", new ArrayList<>());
        });
        s.route("v1/user/data/count", r -> {
            r.needUser();
            return map("like_num", "0", "view_num", "0");
        });
        s.route("h5", r -> new BackendServer.Page("<html><body>" + r.path + "</body></html>"));

        // The Qiniu replacement's upload: the file is kept and served back under files/<key>.
        s.route("qiniu/upload", r -> {
            byte[] file = r.files.get("file");
            if (file == null) throw new BackendServer.Fail(400, "file is required");
            String key = r.get("key") != null && !r.get("key").isEmpty() ? r.get("key") : st.nextId();
            st.files.put(key, file);
            String hash = Integer.toHexString(java.util.Arrays.hashCode(file));
            return map("key", key, "hash", hash, "url", s.url + "/files/" + key);
        });
        s.route("files", r -> {
            byte[] file = st.files.get(r.path.substring("files/".length()));
            if (file == null) throw new BackendServer.Fail(404, "no such file");
            return file;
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

    static Object me(Store.User u) {
        return map("id", u.id, "name", u.name, "avatar", u.avatar, "phone", u.phone, "phone_prefix", u.phonePrefix,
                "im_token", u.imToken, "house_num", 0, "lifestyle_num", 0, "used_num", 0, "like_num", 0);
    }
}
