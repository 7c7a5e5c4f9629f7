package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's routes for part im (registered by BackendServer): the subscriptions of
 * backend-data-im.json (app.php action=talkdisplaynew). fun=listplaytype answers the subscriptions,
 * newest message first, in "child" (id, name, picurl, amount: the messages the user has not read,
 * title: the newest message's title, utime: its time), and the newest one's fields at the top,
 * which the message tab's subscription row reads; fun=getnewsbyid answers one subscription's
 * messages (cid), newest first, at or before newstime when one is given, page "page" (from 0) of
 * "pagenum" in "data", and its menu groups in "data_f", both beside retcode; reading a
 * subscription's messages marks them read for the user.
 */
final class ImRoutes {

    private static final JSONObject DATA = readData();

    private ImRoutes() {
    }

    private static JSONObject readData() {
        return BackendServer.readData("backend-data-im.json");
    }

    static void register(BackendServer server) {
        BackendServer.Route app = server.routes.get("/app.php");
        server.routes.put("/app.php", call -> "talkdisplaynew".equals(call.param("action"))
                ? subscriptions(server, call) : app.answer(call));
    }

    private static JSONObject subscriptions(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        JSONArray all = DATA.getJSONArray("subscriptions");
        if ("listplaytype".equals(call.param("fun"))) {
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject sub = all.getJSONObject(i);
                JSONObject newest = newest(sub.getJSONArray("messages"));
                long read = Long.parseLong(server.store.getOrDefault("subscribe_read:" + uid + ":" + sub.getString("id"), "0"));
                int unread = 0;
                for (int j = 0; j < sub.getJSONArray("messages").length(); j++) {
                    unread += sub.getJSONArray("messages").getJSONObject(j).getLong("utime") > read ? 1 : 0;
                }
                rows.add(new JSONObject().put("id", sub.getString("id")).put("name", sub.getString("name"))
                        .put("picurl", sub.getString("picurl")).put("amount", unread)
                        .put("title", newest.getJSONArray("news").getJSONObject(0).getString("main_title"))
                        .put("utime", newest.getLong("utime")));
            }
            rows.sort((a, b) -> Long.compare(b.optLong("utime"), a.optLong("utime")));
            JSONObject data = rows.isEmpty() ? new JSONObject() : new JSONObject(rows.get(0).toString());
            int amount = 0;
            for (JSONObject row : rows) {
                amount += row.getInt("amount");
            }
            return BackendServer.success(data.put("amount", amount).put("child", new JSONArray(rows)));
        }
        if (!"getnewsbyid".equals(call.param("fun"))) {
            return BackendServer.refused(0, "unknown fun");
        }
        JSONObject sub = null;
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(call.param("cid"))) {
                sub = all.getJSONObject(i);
            }
        }
        if (sub == null) {
            return BackendServer.refused(0, "no such subscription");
        }
        long newsTime = BackendServer.parseInt(call.param("newstime"), 0);
        List<JSONObject> messages = new ArrayList<>();
        for (int i = 0; i < sub.getJSONArray("messages").length(); i++) {
            JSONObject message = sub.getJSONArray("messages").getJSONObject(i);
            if (newsTime <= 0 || message.getLong("utime") <= newsTime) {
                messages.add(message);
            }
        }
        messages.sort((a, b) -> Long.compare(b.optLong("utime"), a.optLong("utime")));
        int size = Math.max(1, BackendServer.parseInt(call.param("pagenum"), 10));
        int from = Math.max(0, BackendServer.parseInt(call.param("page"), 0)) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(messages.size(), from + size); i++) {
            page.put(messages.get(i));
        }
        server.store.put("subscribe_read:" + uid + ":" + sub.getString("id"),
                String.valueOf(newest(sub.getJSONArray("messages")).getLong("utime")));
        // the detail page reads both beside retcode
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("data_f", sub.getJSONArray("menu")).put("data", page);
    }

    private static JSONObject newest(JSONArray messages) throws JSONException {
        JSONObject newest = messages.getJSONObject(0);
        for (int i = 1; i < messages.length(); i++) {
            if (messages.getJSONObject(i).getLong("utime") > newest.getLong("utime")) {
                newest = messages.getJSONObject(i);
            }
        }
        return newest;
    }
}
