package com.cyvaza.standin.backend;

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
        server.routes.put("/Api/Relation/isBlack", call -> relationState(server, call, "blacks", "isBlack"));
        server.routes.put("/Api/Relation/isOnlineRemind", call -> relationState(server, call, "online_reminds", "isRemind"));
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
