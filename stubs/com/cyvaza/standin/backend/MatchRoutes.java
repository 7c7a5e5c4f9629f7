package com.cyvaza.standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's route for part re's random video match page (registered by BackendServer;
 * the path named by us, the first commit names none): Api/Video/match pairs the asker with the first
 * held user of the other sex who is not paired yet. Both are kept paired ("video_match:<uid>": the
 * partner, the pair's video key, whether this side asked first), so each later ask gets the same
 * partner; with no one free the answer is empty (still matching). An ask without the match's id or
 * token is refused. What is sent is kept ("video_match_ask:<uid>").
 */
public final class MatchRoutes {

    private MatchRoutes() {
    }

    static void register(BackendServer server) {
        server.routes.put("/Api/Video/match", call -> match(server, call));
    }

    private static JSONObject match(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String matchId = call.param("matchid");
        String matchToken = call.param("matchtoken");
        if (matchId == null || matchId.isEmpty() || matchToken == null || matchToken.isEmpty()) {
            return BackendServer.refused(-1, "本次匹配已失效，请重新进入");
        }
        String uid = user.getString("uid");
        server.store.put("video_match_ask:" + uid, new JSONObject().put("matchid", matchId).put("matchtoken", matchToken).toString());
        synchronized (MatchRoutes.class) {
            String pair = server.store.get("video_match:" + uid);
            if (pair == null) {
                String sex = info(user).optString("2");
                String partner = null;
                for (JSONObject other : server.users.values()) {
                    String otherSex = info(other).optString("2");
                    String otherUid = other.getString("uid");
                    if (!otherUid.equals(uid) && !otherSex.isEmpty() && !otherSex.equals(sex)
                            && server.store.get("video_match:" + otherUid) == null) {
                        partner = otherUid;
                        break;
                    }
                }
                if (partner == null) {
                    return BackendServer.success(new JSONObject());
                }
                int key = BackendServer.parseInt(server.store.getOrDefault("video_match_keys", "0"), 0) + 1;
                server.store.put("video_match_keys", String.valueOf(key));
                pair = new JSONObject().put("uid", Long.parseLong(partner)).put("videokey", key).put("iscaller", 1).toString();
                server.store.put("video_match:" + uid, pair);
                server.store.put("video_match:" + partner,
                        new JSONObject().put("uid", Long.parseLong(uid)).put("videokey", key).put("iscaller", 0).toString());
            }
            return BackendServer.success(new JSONObject(pair));
        }
    }

    private static JSONObject info(JSONObject user) {
        JSONObject info = user.optJSONObject("info");
        return info == null ? new JSONObject() : info;
    }
}
