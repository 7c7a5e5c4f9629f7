package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's routes for part re's video chat certification pages (registered by
 * BackendServer; the path named by us, the first commit names none): the certified members are the
 * held users whose ID card is verified (auth idcard_status 1), in the order held, each with its
 * nickname, sex (1 male, 2 female), age and platform (1, this app).
 */
public final class ReVideoRoutes {

    private ReVideoRoutes() {
    }

    static void register(BackendServer server) {
        server.routes.put("/Api/Video/certifiedMembers", call -> certifiedMembers(server, call));
    }

    private static JSONObject certifiedMembers(BackendServer server, BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject user : server.users.values()) {
            JSONObject auth = user.optJSONObject("auth");
            if (auth == null || auth.optInt("idcard_status") != 1) {
                continue;
            }
            JSONObject info = user.optJSONObject("info");
            info = info == null ? new JSONObject() : info;
            rows.put(new JSONObject().put("uid", user.getString("uid")).put("nickname", info.optString("1"))
                    .put("sex", "m".equals(info.optString("2")) ? 1 : 2).put("age", info.optInt("21"))
                    .put("avatar", "").put("platform", "1"));
        }
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("data", rows);
    }
}
