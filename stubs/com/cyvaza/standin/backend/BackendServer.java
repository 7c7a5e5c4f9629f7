package com.cyvaza.standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend (its request hosts, ApiUrls and the others, all end in ".example",
 * which no machine here reaches): a plain HTTP server on loopback. The app's one host setting
 * (syvelio.mage.net.config.NetworkConfig.setHostOverride, or the system property mage.http.host)
 * sends every ".example" request here with its path kept. It keeps what the app sends and answers
 * each path a job calls in the envelope the app's ResponseCallback reads ({"retcode": 1, "msg",
 * "data"}), computed from the request and what it holds; its starting data (users, the current
 * agreement version) comes from backend-data.json beside this file. A path it does not serve gets
 * HTTP 404, which the app's request layer hands to the caller's error path. A request that lacks
 * what its path needs gets the refusal its caller checks for: retcode -1 with the "err" the caller
 * reads, or HTTP 400 where the caller only tells an answer from an HTTP error.
 */
public class BackendServer {

    /** One request as the server saw it: its path and its query and form parameters. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private interface Route {
        JSONObject answer(Call call) throws JSONException;
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Call> received = new CopyOnWriteArrayList<>();
    /** What the app has sent and later answers read back, e.g. "agree_ver:<uid>". */
    private final Map<String, String> store = new ConcurrentHashMap<>();
    private final JSONObject data;
    private HttpServer server;

    public BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend-data.json", e);
        }
        routes.put("/Api/Set/getUserAgrees", this::getUserAgrees);
        routes.put("/Api/Set/setUserAgrees", this::setUserAgrees);
        routes.put("/Api/Reglogin/init", this::init);
        routes.put("/Api/Reglogin/magic", this::magic);
        routes.put("/Api/Userinfo/oathInfoNotice", this::oathInfoNotice);
        routes.put("/Api/Reglogin/hwAdReport", this::hwAdReport);
        routes.put("/Api/Reglogin/newToken", this::newToken);
        routes.put("/mkt/adapi2", this::adapi);
    }

    /** Listens on 127.0.0.1 at the port (0: any free one); returns the base url for the host setting. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Every request received, oldest first. */
    public List<Call> getReceived() {
        return received;
    }

    // The agreement shows while neither the version the app sends nor the one this user (session key,
    // "" before login) agreed to here is the current one.
    private JSONObject getUserAgrees(Call call) throws JSONException {
        String current = data.getString("agreement_version");
        boolean agreed = current.equals(call.param("agree_ver")) || current.equals(agreedVersion(call.param("uid")));
        return success(new JSONObject()
                .put("show", agreed ? 0 : 1)
                .put("agree_ver", current));
    }

    // Records that the user (by session key; "" before login) agreed to the current version.
    private JSONObject setUserAgrees(Call call) throws JSONException {
        String current = data.getString("agreement_version");
        store.put("agree_ver:" + call.param("uid"), current);
        return success(new JSONObject().put("agree_ver", current));
    }

    /** The version the user (session key, "" before login) last agreed to here, or null. */
    public String agreedVersion(String uid) {
        return store.get("agree_ver:" + uid);
    }

    // Data activation: the device's token ("<md5 of device id>mobilejiayuan<client>") is recorded with
    // its channel; "first" tells whether this device was new here.
    private JSONObject init(Call call) throws JSONException {
        String token = call.param("token");
        if (!token.contains("mobilejiayuan") || call.param("client").isEmpty()) {
            return refused(0, "token and client are required");
        }
        boolean first = store.putIfAbsent("activated:" + token, call.param("channel")) == null;
        return success(new JSONObject().put("first", first ? 1 : 0));
    }

    // The one-key login page ("flash" on) needs a SIM of one of the three carriers (carrier 1 to 3).
    private JSONObject magic(Call call) throws JSONException {
        if (call.param("client").isEmpty()) {
            return refused(0, "client is required");
        }
        String carrier = call.param("carrier");
        boolean oneKey = carrier.equals("1") || carrier.equals("2") || carrier.equals("3");
        return success(new JSONObject()
                .put("flash", oneKey ? "on" : "off")
                .put("notice", data.getString("magic_notice")));
    }

    // The caller reads the texts from a "data" object inside the envelope's data.
    private JSONObject oathInfoNotice(Call call) throws JSONException {
        if (call.param("client").isEmpty()) {
            return refused(0, "client is required");
        }
        return success(new JSONObject().put("data", new JSONObject(data.getJSONObject("oath_notice").toString())));
    }

    // The attribution ("other": the store's JSON with its "channel") is kept by package; the caller
    // tells only an answer from an HTTP error, so a missing or bad one gets HTTP 400.
    private JSONObject hwAdReport(Call call) throws JSONException {
        String channel;
        try {
            channel = new JSONObject(call.param("other")).getString("channel");
        } catch (JSONException e) {
            return null;
        }
        store.put("hw_channel:" + call.param("packageName"), channel);
        return success(new JSONObject().put("channel", channel));
    }

    // New tokens for the user whose long token is sent: a short token, a new long token (the old one
    // is retired) and the user's live parameters. A missing or unknown long token gets err 100, which
    // the refresh task reads as "log in again".
    private JSONObject newToken(Call call) throws JSONException {
        String uid = userOfLongToken(call.param("tokenl"));
        if (uid == null) {
            return refused(100, "long token missing or unknown");
        }
        String token = uid + "." + UUID.randomUUID();
        String tokenl = "tokenl-" + uid + "." + UUID.randomUUID();
        store.put("tokenl:" + tokenl, uid);
        return success(new JSONObject()
                .put("token", token)
                .put("token_expire", data.getLong("token_expire"))
                .put("tokenl", tokenl)
                .put("tokenl_expire", data.getLong("tokenl_expire"))
                .put("liveinfo", new JSONObject()
                        .put("uid", uid)
                        .put("hyliveDomainName", data.getString("live_domain"))
                        .put("imSign", Integer.toHexString((uid + token).hashCode()))
                        .put("allUserGroupID", data.getString("all_user_group_id"))));
    }

    // Ads show none: an empty "adlist" (beside retcode, where the ad parser reads it) for the location.
    private JSONObject adapi(Call call) throws JSONException {
        if (call.param("location").isEmpty()) {
            return refused(0, "location is required");
        }
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("adlist", new JSONArray());
    }

    /** The uid whose long token this is: one issued here, or a user's in backend-data.json; else null. */
    private String userOfLongToken(String tokenl) throws JSONException {
        if (tokenl.isEmpty() || store.containsKey("retired:" + tokenl)) {
            return null;
        }
        String issued = store.get("tokenl:" + tokenl);
        if (issued != null) {
            store.put("retired:" + tokenl, issued);
            return issued;
        }
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (tokenl.equals(users.getJSONObject(i).getString("tokenl"))) {
                store.put("retired:" + tokenl, users.getJSONObject(i).getString("uid"));
                return users.getJSONObject(i).getString("uid");
            }
        }
        return null;
    }

    private static JSONObject refused(int err, String msg) throws JSONException {
        return new JSONObject().put("retcode", -1).put("err", err).put("msg", msg);
    }

    private static JSONObject success(JSONObject payload) throws JSONException {
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("data", payload);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Call call = new Call(path, params);
        received.add(call);
        Route route = routes.get(path);
        int status = 200;
        String body;
        if (route == null) {
            status = 404;
            body = "{\"retcode\":-1,\"msg\":\"no such path\"}";
        } else {
            try {
                JSONObject answer = route.answer(call);
                if (answer == null) {
                    status = 400;
                    answer = refused(0, "bad request");
                }
                body = answer.toString();
            } catch (JSONException e) {
                status = 500;
                body = "{\"retcode\":-1,\"msg\":\"server error\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
