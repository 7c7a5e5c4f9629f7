package com.cyvaza.standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Part of the backend stand-in (see BackendServer): the paths of part search and of the rest of
 * part im, registered by BackendServer's route list. The chat settings page
 * (libs/im/setting/activity/ChatSettingActivity): a user's blacklist and online reminders, kept
 * per asker and other user ("touid") and read back by the page (Api/Relation/isBlack and
 * isOnlineRemind; isBlack and the paths' answers named by us, the first commit names none). The
 * chat config (Api/Msg/chatConfig, path and answer named by us: the chat page's "more" panel tabs
 * and recommended expressions, data "chat_config" of backend-data-search.json).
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
        server.routes.put("/Api/Relation/addBlack", call -> relationSwitch(server, call, "black", true));
        server.routes.put("/Api/Relation/cancelBlack", call -> relationSwitch(server, call, "black", false));
        server.routes.put("/Api/Relation/isBlack", call -> relationState(server, call, "black", "isBlack"));
        server.routes.put("/Api/Relation/addOnlineRemind", call -> relationSwitch(server, call, "remind", true));
        server.routes.put("/Api/Relation/cancelOnlineRemind", call -> relationSwitch(server, call, "remind", false));
        server.routes.put("/Api/Relation/isOnlineRemind", call -> relationState(server, call, "remind", "isRemind"));
    }

    /** The store key of a switch the asker keeps about another user. */
    private static String switchKey(String kind, JSONObject asker, String touid) throws JSONException {
        return kind + ":" + asker.getString("uid") + ":" + touid;
    }

    // A blacklist entry or online reminder about a known other user, switched on or off.
    private static JSONObject relationSwitch(BackendServer server, BackendServer.Call call, String kind, boolean on)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String touid = call.param("touid");
        if (!server.users.containsKey(touid) || touid.equals(user.getString("uid"))) {
            return BackendServer.refused(0, "No such user");
        }
        if (on) {
            server.store.put(switchKey(kind, user, touid), "1");
        } else {
            server.store.remove(switchKey(kind, user, touid));
        }
        return BackendServer.success(new JSONObject().put("touid", touid).put("status", on ? 1 : 0));
    }

    private static JSONObject relationState(BackendServer server, BackendServer.Call call, String kind, String field)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        boolean on = server.store.containsKey(switchKey(kind, user, call.param("touid")));
        return BackendServer.success(new JSONObject().put(field, on ? 1 : 0));
    }
}
