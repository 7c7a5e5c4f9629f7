package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's routes for part re's video chat certification pages (registered by
 * BackendServer; the path named by us, the first commit names none): the certified members are the
 * held users whose ID card is verified (auth idcard_status 1), in the order held, each with its
 * nickname, sex (1 male, 2 female), age and platform (1, this app).
 * The video entry page (paths named by us, texts and date types in
 * backend-data-revideo.json): its head for the asker (Api/Video/topInfo: the type of the asker's last
 * date joined, else the first; isNew while the asker joined none; is_realname from the ID card check),
 * the date types, each with the users whose last date is of it (Api/Video/members), a date joined
 * (Api/Video/date: "type" and "videotype", kept per user as "video_date:<uid>") and a partner certified
 * by the asker after a date (Api/Video/certify: "touid" another held user, "videokey" the date's; each
 * asker counts once, kept as the partner's "video_certifiers"; certify_needed of them certify the
 * partner, auth video_status 1).
 */
public final class ReVideoRoutes {

    private ReVideoRoutes() {
    }

    static void register(BackendServer server) {
        server.routes.put("/Api/Video/certifiedMembers", call -> certifiedMembers(server, call));
        JSONObject video = BackendServer.readData("backend-data-revideo.json");
        server.routes.put("/Api/Video/topInfo", call -> topInfo(server, video, call));
        server.routes.put("/Api/Video/members", call -> members(server, video, call));
        server.routes.put("/Api/Video/date", call -> date(server, call));
        server.routes.put("/Api/Video/certify", call -> certify(server, video, call));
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

    /** The type of uid's last video date joined, or -1 when none. */
    private static int lastDateType(BackendServer server, String uid) throws JSONException {
        String kept = server.store.get("video_date:" + uid);
        return kept == null ? -1 : new JSONObject(kept).getInt("type");
    }

    private static JSONObject topInfo(BackendServer server, JSONObject video, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject top = video.getJSONObject("top");
        JSONArray types = video.getJSONArray("types");
        int last = lastDateType(server, user.getString("uid"));
        JSONObject type = types.getJSONObject(0);
        for (int i = 0; i < types.length(); i++) {
            if (types.getJSONObject(i).getInt("type") == last) {
                type = types.getJSONObject(i);
            }
        }
        int joined = 0;
        for (String uid : server.users.keySet()) {
            joined += lastDateType(server, uid) >= 0 ? 1 : 0;
        }
        JSONObject auth = user.optJSONObject("auth");
        boolean certified = auth != null && auth.optInt("idcard_status") == 1;
        JSONObject info = user.optJSONObject("info");
        String avatar = info == null ? "" : info.optString("221");
        JSONObject data = new JSONObject().put("title_back", avatar).put("avatar", avatar)
                .put("title", top.getString("title"))
                .put("content", String.format(top.getString("content"), joined))
                .put("introduction", top.getString(certified ? "introduction_certified" : "introduction"))
                .put("bottom_title", top.getString("bottom_title"))
                .put("join_text", String.format(top.getString("join_text"), type.getString("name")))
                .put("defaultpayType", type.getInt("type")).put("isNew", last < 0 ? 1 : 0)
                .put("is_realname", certified ? 1 : 0);
        return BackendServer.success(data);
    }

    private static JSONObject members(BackendServer server, JSONObject video, BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray types = video.getJSONArray("types");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < types.length(); i++) {
            JSONObject row = new JSONObject(types.getJSONObject(i).toString());
            int members = 0;
            for (String uid : server.users.keySet()) {
                members += lastDateType(server, uid) == row.getInt("type") ? 1 : 0;
            }
            rows.put(row.put("members", members));
        }
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("data", rows);
    }

    private static JSONObject date(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        int type = BackendServer.parseInt(String.valueOf(call.param("type")), -1);
        if (type < 0) {
            return BackendServer.refused(-1, "type: a video date's type");
        }
        JSONObject date = new JSONObject().put("type", type)
                .put("videotype", BackendServer.parseInt(String.valueOf(call.param("videotype")), 0));
        server.store.put("video_date:" + user.getString("uid"), date.toString());
        return BackendServer.success(date);
    }

    private static JSONObject certify(BackendServer server, JSONObject video, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String to = call.param("touid");
        JSONObject partner = to == null ? null : server.users.get(to);
        if (partner == null || to.equals(user.getString("uid"))) {
            return BackendServer.refused(-1, "没有这个用户");
        }
        String key = call.param("videokey");
        if (key == null || key.isEmpty()) {
            return BackendServer.refused(-1, "videokey: the video date's key");
        }
        JSONArray helpers = partner.optJSONArray("video_certifiers");
        if (helpers == null) {
            helpers = new JSONArray();
            partner.put("video_certifiers", helpers);
        }
        boolean counted = false;
        for (int i = 0; i < helpers.length(); i++) {
            counted |= helpers.getString(i).equals(user.getString("uid"));
        }
        if (!counted) {
            helpers.put(user.getString("uid"));
        }
        int needed = video.getInt("certify_needed");
        if (helpers.length() >= needed) {
            JSONObject auth = partner.optJSONObject("auth");
            partner.put("auth", (auth == null ? new JSONObject() : auth).put("video_status", 1));
        }
        return BackendServer.success(new JSONObject().put("touid", to).put("confirmmember", helpers.length())
                .put("confirmno", Math.max(0, needed - helpers.length())));
    }
}
