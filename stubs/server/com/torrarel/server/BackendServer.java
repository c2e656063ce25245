/*
 * Stand-in for the app's own backend server (HttpConstants.BaseURL / BaseH5URL), which cannot be had here: a
 * small JDK HttpServer on a free localhost port with an in-memory Store. Every path answers with the envelope
 * its caller parses: {"ret","code","msg","data"} serves both ResponseBaseResult (CommonRequest) and
 * BaseResponse (Retrofit). start() points the app at it through the system property "renting.server".
 */
package com.torrarel.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    /** One request as the handlers see it: its path, parameters (query, form or JSON body) and caller. */
    public static class Req {
        public final String method, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonObject json = new JsonObject();
        public final Map<String, String> headers = new HashMap<>();
        final Store store;

        Req(String method, String path, Store store) {
            this.method = method;
            this.path = path;
            this.store = store;
        }

        public String get(String name) {
            if (params.containsKey(name)) return params.get(name);
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String need(String name) {
            String v = get(name);
            if (v == null || v.isEmpty()) throw new Fail(400, name + " is required");
            return v;
        }

        public int getInt(String name, int def) {
            String v = get(name);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The caller: the Authorization token (Retrofit) or the userId parameter (CommonRequest). */
        public Store.User user() {
            Store.User u = store.userByToken(headers.get("authorization"));
            if (u == null && get("userId") != null) u = store.users.get(get("userId"));
            return u;
        }

        public Store.User needUser() {
            Store.User u = user();
            if (u == null) throw new Fail(2, "not logged in");
            return u;
        }
    }

    /** A refusal: the envelope gets this code and message, and ret false. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static BackendServer running;

    public final Store store = new Store();
    public final List<String> log = new ArrayList<>();
    final Map<String, Handler> routes = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpServer http;
    public String url;
    /** Requests being answered now; tests wait for it to fall to zero. */
    public final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();

    /** Starts the stand-in once for this JVM and points the app at it; later calls return the same one. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                BackendServer s = new BackendServer();
                Routes.register(s);
                s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                s.http.createContext("/", s::serve);
                s.http.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                s.http.start();
                s.url = "http://127.0.0.1:" + s.http.getAddress().getPort();
                running = s;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("renting.server", running.url);
        return running;
    }

    /** A path may hold variables, as "v1/user/{user_id}": their values reach the handler as parameters. */
    public void route(String path, Handler h) {
        routes.put(normal(path), h);
    }

    /** The handler of a path with variables that matches, its values put into the request's parameters. */
    private Handler match(Req req) {
        String[] parts = req.path.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] pattern = e.getKey().split("/");
            if (!e.getKey().contains("{") || pattern.length != parts.length) continue;
            Map<String, String> values = new HashMap<>();
            boolean same = true;
            for (int i = 0; i < parts.length && same; i++) {
                if (pattern[i].startsWith("{")) values.put(pattern[i].replaceAll("[{}]", ""), parts[i]);
                else same = pattern[i].equals(parts[i]);
            }
            if (same) {
                req.params.putAll(values);
                return e.getValue();
            }
        }
        return null;
    }

    static String normal(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    /** Paths the app reached, newest last, as "path params". */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    private void serve(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        try {
            answer(ex);
        } finally {
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        // toString, not getPath: a path that starts with "//" would be read as an authority.
        String path = normal(ex.getRequestURI().toString().replaceAll("[?#].*", ""));
        Req req = new Req(ex.getRequestMethod(), path, store);
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        parse(req, ex.getRequestURI().getRawQuery());
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(req.headers.get("content-type"));
        if (type.contains("json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) req.json = e.getAsJsonObject();
        } else if (type.contains("multipart")) {
            multipart(req, body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            parse(req, new String(body, StandardCharsets.UTF_8));
        }
        synchronized (this) {
            log.add(path + " " + req.params + (req.json.size() > 0 ? " " + req.json : ""));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        int status = 200;
        Handler h = routes.get(path);
        if (h == null) h = match(req);
        if (h == null && path.startsWith("h5/")) h = routes.get("h5");
        if (h == null && path.startsWith("files/")) h = routes.get("files");
        if (h == null) {
            status = 404;
            out.put("ret", false);
            out.put("code", 404);
            out.put("msg", "no such path: " + path);
        } else {
            try {
                Object data = h.handle(req);
                if (data instanceof Page) {
                    send(ex, 200, "text/html; charset=utf-8", ((Page) data).html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (data instanceof byte[]) {
                    send(ex, 200, "application/octet-stream", (byte[]) data);
                    return;
                }
                out.put("ret", true);
                out.put("code", 200);
                out.put("msg", "success");
                out.put("data", data);
            } catch (Fail f) {
                out.put("ret", false);
                out.put("code", f.code);
                out.put("msg", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                out.put("ret", false);
                out.put("code", 500);
                out.put("msg", String.valueOf(e));
            }
        }
        send(ex, status, "application/json; charset=utf-8", new Gson().toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** An HTML answer, for the H5 pages. */
    public static class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parse(Req req, String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            req.params.merge(k, v, (a, b) -> a + "," + b);
        }
    }

    private static void multipart(Req req, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = headers.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                req.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                req.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
