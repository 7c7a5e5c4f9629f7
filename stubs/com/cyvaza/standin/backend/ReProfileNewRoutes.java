package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's parts for part re's new profile page: a like
 * (Api/Relation/addLike) is also kept as the asker's favourite, and dropped by Api/Relation/cancelLike
 * (ours); another user's profile (Api/Userinfo/otherInfo) also tells whether the asker has made the
 * user a favourite ("isLike"), follows the user ("isAttention") and the user's coins ("coins").
 */
public final class ReProfileNewRoutes {

    private ReProfileNewRoutes() {
    }

    static void register(BackendServer server) {
        BackendServer.Route addLike = server.routes.get("/Api/Relation/addLike");
        server.routes.put("/Api/Relation/addLike", call -> {
            Object answer = addLike.answer(call);
            favourite(server, call, true);
            return answer;
        });
        server.routes.put("/Api/Relation/cancelLike", call -> favourite(server, call, false));
        BackendServer.Route otherInfo = server.routes.get("/Api/Userinfo/otherInfo");
        server.routes.put("/Api/Userinfo/otherInfo", call -> withRelation(server, call, otherInfo.answer(call)));
    }

    private static JSONObject favourite(BackendServer server, BackendServer.Call call, boolean add) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String to = call.param("touid");
        if (!server.users.containsKey(to)) {
            return BackendServer.refused(1, "没有这个用户");
        }
        JSONArray favourites = user.optJSONArray("favourites");
        JSONArray kept = new JSONArray();
        for (int i = 0; favourites != null && i < favourites.length(); i++) {
            if (!favourites.getString(i).equals(to)) {
                kept.put(favourites.getString(i));
            }
        }
        if (add) {
            kept.put(to);
        }
        user.put("favourites", kept);
        return BackendServer.success(new JSONObject().put("touid", to));
    }

    private static Object withRelation(BackendServer server, BackendServer.Call call, Object answer) throws JSONException {
        JSONObject user = server.userOf(call);
        JSONObject data = answer instanceof JSONObject ? ((JSONObject) answer).optJSONObject("data") : null;
        JSONObject other = server.users.get(call.param("quid"));
        if (user == null || data == null || other == null) {
            return answer;
        }
        String to = other.getString("uid");
        data.put("isLike", contains(user.optJSONArray("favourites"), to))
                .put("isAttention", contains(user.optJSONArray("follows"), to))
                .put("coins", other.optInt("coins"));
        return answer;
    }

    private static boolean contains(JSONArray uids, String uid) throws JSONException {
        for (int i = 0; uids != null && i < uids.length(); i++) {
            if (uids.getString(i).equals(uid)) {
                return true;
            }
        }
        return false;
    }
}
