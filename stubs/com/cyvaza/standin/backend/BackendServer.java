package com.cyvaza.standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
 * HTTP 404, which the app's request layer hands to the caller's error path.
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
                body = route.answer(call).toString();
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
