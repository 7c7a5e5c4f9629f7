package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's routes for part re's settings pages (registered by
 * BackendServer), paths named by us. Api/Setting/location keeps the asker's location settings:
 * op 1 located, 2 not, 3 shown to people nearby, 4 hidden, 5 the range ("range", km: 0.5, 1 or 2);
 * the answer's data is the settings as kept (location, sharing as 1 or 0, range).
 * Api/Userlist/recentLogin: the users signed in (holding a token) less the asker, as the relation
 * lists' rows (uid, 1 avatar, 2 nickname, 3 age, 5 height, sex), under data's "list".
 * Api/Gift/interact: the gift interaction's answer, kept (see below). Api/Msg/clearHistory: the
 * asker's chat history with "touid" cleared, kept as the time it was cleared ("history_cleared").
 */
public final class ReSettingRoutes {

    private ReSettingRoutes() {
    }

    static void register(BackendServer server) {
        server.routes.put("/Api/Userlist/recentLogin", call -> recentLogins(server, call));
        // the gift interaction's answer: a gift to "touid" in the chat session "sid", kept in the
        // asker's "gift_interacts"; the answer's data counts the gifts the asker gave in that session
        server.routes.put("/Api/Gift/interact", call -> {
            JSONObject user = server.userOf(call);
            if (user == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            String touid = call.param("touid");
            if (!server.users.containsKey(touid) || touid.equals(user.getString("uid")) || call.param("sid").isEmpty()) {
                return BackendServer.refused(0, "没有这个互动");
            }
            if (!user.has("gift_interacts")) {
                user.put("gift_interacts", new JSONArray());
            }
            JSONArray given = user.getJSONArray("gift_interacts");
            given.put(new JSONObject().put("sid", call.param("sid")).put("touid", touid).put("from", call.param("from")));
            int count = 0;
            for (int i = 0; i < given.length(); i++) {
                count += call.param("sid").equals(given.getJSONObject(i).getString("sid")) ? 1 : 0;
            }
            return BackendServer.success(new JSONObject().put("sid", call.param("sid")).put("count", count));
        });
        server.routes.put("/Api/Msg/clearHistory", call -> {
            JSONObject user = server.userOf(call);
            if (user == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            String touid = call.param("touid");
            if (!server.users.containsKey(touid)) {
                return BackendServer.refused(0, "No such user");
            }
            if (!user.has("history_cleared")) {
                user.put("history_cleared", new JSONObject());
            }
            user.getJSONObject("history_cleared").put(touid, System.currentTimeMillis() / 1000);
            return BackendServer.success(new JSONObject().put("touid", touid));
        });
        server.routes.put("/Api/Setting/location", call -> {
            JSONObject user = server.userOf(call);
            if (user == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            String key = "location_setting:" + user.getString("uid") + ":";
            int op = BackendServer.parseInt(call.param("op"), 0);
            String range = call.param("range");
            if (op < 1 || op > 5) {
                return BackendServer.refused(0, "unknown op");
            }
            if (op == 5 && !("0.5".equals(range) || "1.0".equals(range) || "1".equals(range)
                    || "2.0".equals(range) || "2".equals(range))) {
                return BackendServer.refused(0, "range must be 0.5, 1 or 2 km");
            }
            if (op <= 2) {
                server.store.put(key + "location", op == 1 ? "1" : "0");
            } else if (op <= 4) {
                server.store.put(key + "sharing", op == 3 ? "1" : "0");
            } else {
                server.store.put(key + "range", String.valueOf(Double.parseDouble(range)));
            }
            return settings(server, key);
        });
    }

    static JSONObject recentLogins(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray list = new JSONArray();
        for (JSONObject user : server.users.values()) {
            if (user.optString("token").isEmpty() || asker.getString("uid").equals(user.getString("uid"))) {
                continue;
            }
            JSONObject info = user.optJSONObject("info") == null ? new JSONObject() : user.getJSONObject("info");
            list.put(new JSONObject().put("uid", user.getString("uid")).put("1", info.optString("221"))
                    .put("2", info.optString("1")).put("3", info.optInt("21")).put("5", info.optString("110"))
                    .put("sex", info.optString("2")));
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    private static JSONObject settings(BackendServer server, String key) throws JSONException {
        JSONObject data = new JSONObject()
                .put("location", Integer.parseInt(server.store.getOrDefault(key + "location", "1")))
                .put("sharing", Integer.parseInt(server.store.getOrDefault(key + "sharing", "1")))
                .put("range", server.store.getOrDefault(key + "range", "1.0"));
        return BackendServer.success(data);
    }
}
