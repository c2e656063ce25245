/*
 * The backend stand-in's in-memory store: what the app sent before (users and their passwords, sessions,
 * SMS codes) and the fixed reference data of reference.json beside this file.
 */
package com.torrarel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {
    public static class User {
        public String id, phonePrefix, phone, password, name = "", avatar = "", email = "", token, imToken;
        public String gender = "", introduce = "", occupation = "", lang = "2";
        public int pushVersion;
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** SMS codes "sent", by "prefix phone": readable here as the phone would show them. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final AtomicInteger ids = new AtomicInteger(1000);
    /** Files uploaded through the Qiniu replacement, by key. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Records the app sent, by kind ("houses", "items", "posts", ...), each a JSON object by its id. */
    private final Map<String, Map<String, JsonObject>> tables = new ConcurrentHashMap<>();
    public final JsonObject reference;

    Store() {
        try {
            reference = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                    "stubs/server/com/torrarel/server/reference.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Forgets all that the app sent: each test starts from the reference data alone. */
    public void clear() {
        users.clear();
        smsCodes.clear();
        files.clear();
        tables.values().forEach(Map::clear);
    }

    /** The open cities of reference "houseCities": the one city list of houses, lifestyle and second-hand. */
    public JsonArray cities() {
        return reference.getAsJsonObject("houseCities").getAsJsonArray("openCity");
    }

    public Map<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    public User userByToken(String authorization) {
        if (authorization == null || authorization.isEmpty()) return null;
        for (User u : users.values()) {
            if (authorization.equals(u.token)) return u;
        }
        return null;
    }

    public User userByPhone(String prefix, String phone) {
        for (User u : users.values()) {
            if (u.phone != null && u.phone.equals(phone) && (prefix == null || prefix.equals(u.phonePrefix))) return u;
        }
        return null;
    }

    /** A new session token for the user. */
    public String signIn(User u) {
        u.token = UUID.randomUUID().toString();
        return u.token;
    }

    /** Stores a fresh 6-digit code for the phone, as an SMS would bring it. */
    public String sendCode(String prefix, String phone) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        smsCodes.put(prefix + " " + phone, code);
        return code;
    }

    /** Checks a code sent before; a used code is spent. */
    public void checkCode(String prefix, String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(prefix + " " + phone))) {
            throw new BackendServer.Fail(400, "wrong verification code");
        }
        smsCodes.remove(prefix + " " + phone);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
