package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's routes for part re's lists and messages (registered by
 * BackendServer), paths named by us where the first commit names none. The online users are the
 * users the server holds, each signed in with a token, less the asker ("uid"), twenty a page
 * ("page" from 1), in the list row's shape (uid, source, nickname, sex, age, height).
 */
public final class ReOnlineUserRoutes {

    static final int PAGE_SIZE = 20;

    private ReOnlineUserRoutes() {
    }

    static void register(BackendServer server) {
        server.routes.put("/Api/Userlist/online", call -> {
            String asker = call.param("uid");
            List<JSONObject> others = new ArrayList<>();
            for (JSONObject user : server.users.values()) {
                if (!asker.equals(user.getString("uid"))) {
                    others.add(user);
                }
            }
            int page = Math.max(1, BackendServer.parseInt(call.param("page"), 1));
            JSONArray rows = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < others.size() && i < page * PAGE_SIZE; i++) {
                rows.put(userRow(others.get(i)));
            }
            return listAnswer(rows);
        });
    }

    static JSONObject userRow(JSONObject user) throws JSONException {
        JSONObject info = user.optJSONObject("info");
        if (info == null) {
            info = new JSONObject();
        }
        return new JSONObject().put("uid", user.getString("uid")).put("source", "1")
                .put("nickname", info.optString("1")).put("sex", info.optString("2"))
                .put("age", info.optInt("21")).put("height", info.optString("110"))
                .put("avatar", user.optString("avatar"));
    }

    static JSONObject listAnswer(JSONArray list) throws JSONException {
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("data", list);
    }
}
