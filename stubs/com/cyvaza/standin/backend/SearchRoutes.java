package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Part of the backend stand-in (see BackendServer): the paths of part search and of the rest of
 * part im, registered by BackendServer's route list. The chat settings page
 * (libs/im/setting/activity/ChatSettingActivity): a user's blacklist and online reminders, which
 * ProfileRoutes keeps per asker and other user ("touid"), read back by the page (Api/Relation/isBlack
 * and isOnlineRemind; isBlack and the paths' answers named by us, the first commit names none). The
 * chat config (Api/Msg/chatConfig, path and answer named by us: the chat page's "more" panel tabs
 * and recommended expressions, data "chat_config" of backend-data-search.json). The search page's
 * nearby list (Api/Search/near: the users of the other sex by distance from "loc", 20 a "page") and
 * brush-past list (Api/Search/notify: those within "maxDis" km of the asker's place, the rest as
 * "recommend_user"); places as the map search keeps them (SdkRoutes.mapPlace).
 */
final class SearchRoutes {

    private SearchRoutes() {
    }

    /** backend-data-search.json: the data of these paths. */
    private static JSONObject data;

    static void register(BackendServer server) {
        try (InputStream in = SearchRoutes.class.getResourceAsStream("backend-data-search.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend-data-search.json", e);
        }
        server.routes.put("/Api/Msg/chatConfig", call -> server.userOf(call) == null
                ? BackendServer.refused(100, "token missing or unknown")
                : BackendServer.success(new JSONObject(data.getJSONObject("chat_config").toString())));
        server.routes.put("/Api/Relation/isBlack", call -> relationState(server, call, "blacks", "isBlack"));
        server.routes.put("/Api/Relation/isOnlineRemind", call -> relationState(server, call, "online_reminds", "isRemind"));
        server.routes.put("/Api/Search/near", call -> nearby(server, call));
        server.routes.put("/Api/Search/notify", call -> brushPast(server, call));
    }

    // The other-sex users with a place, nearest first, each with its distance in km from "from".
    private static java.util.List<JSONObject> byDistance(BackendServer server, JSONObject asker, JSONObject from)
            throws JSONException {
        String sex = asker.getJSONObject("info").optString("2");
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (JSONObject other : server.users.values()) {
            JSONObject place = SdkRoutes.mapPlace(other);
            if (other == asker || place == null || sex.equals(other.getJSONObject("info").optString("2"))) {
                continue;
            }
            JSONObject info = other.getJSONObject("info");
            JSONObject swiped = asker.optJSONObject("swiped");
            rows.add(new JSONObject().put("uid", other.getString("uid")).put("2", info.optString("2"))
                    .put("3", info.optString("1")).put("21", info.optInt("21")).put("113", info.optString("113"))
                    .put("show_url", info.optString("221")).put("platform", "cyvaza")
                    .put("is_like", swiped != null && "like".equals(swiped.optString(other.getString("uid"))) ? 1 : 0)
                    .put("dis", kilometres(from, place)));
        }
        rows.sort((a, b) -> Double.compare(a.optDouble("dis"), b.optDouble("dis")));
        return rows;
    }

    private static double kilometres(JSONObject a, JSONObject b) {
        double lat1 = Math.toRadians(a.optDouble("lat")), lat2 = Math.toRadians(b.optDouble("lat"));
        double dLng = Math.toRadians(b.optDouble("lng") - a.optDouble("lng"));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(12742 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
    }

    private static JSONObject nearby(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject loc;
        try {
            loc = new JSONObject(call.param("loc"));
        } catch (JSONException e) {
            return BackendServer.refused(0, "loc is required");
        }
        java.util.List<JSONObject> rows = byDistance(server, user, loc);
        int from = (Math.max(1, BackendServer.parseInt(call.param("page"), 1)) - 1) * 20;
        return BackendServer.success(new JSONObject().put("user",
                new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + 20)))));
    }

    private static JSONObject brushPast(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject place = SdkRoutes.mapPlace(user);
        if (place == null) {
            return BackendServer.refused(0, "no place of yours is known");
        }
        double maxDis;
        try {
            maxDis = Double.parseDouble(call.param("maxDis"));
        } catch (NumberFormatException e) {
            return BackendServer.refused(0, "maxDis is required");
        }
        JSONArray passed = new JSONArray();
        JSONArray recommended = new JSONArray();
        for (JSONObject row : byDistance(server, user, place)) {
            (row.optDouble("dis") <= maxDis ? passed : recommended).put(row);
        }
        return BackendServer.success(new JSONObject().put("user", passed).put("recommend_user", recommended));
    }

    // A blacklist entry or online reminder the asker keeps about "touid" (switched by ProfileRoutes).
    private static JSONObject relationState(BackendServer server, BackendServer.Call call, String list, String field)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        boolean on = ProfileRoutes.has(user, list, call.param("touid"));
        return BackendServer.success(new JSONObject().put(field, on ? 1 : 0));
    }
}
