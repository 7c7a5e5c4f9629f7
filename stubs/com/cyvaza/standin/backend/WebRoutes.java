package com.cyvaza.standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's part for part re's web pages: chat_new/wireless_file_upload_common.php,
 * a page's voice or picture ("stream", its msgtype 1 or 6) of the user the token names: kept and served
 * back at /files/<id>, answered with its address in "data".
 */
public final class WebRoutes {

    private WebRoutes() {
    }

    static void register(BackendServer server) {
        server.routes.put("/chat_new/wireless_file_upload_common.php", call -> upload(server, call));
    }

    private static JSONObject upload(BackendServer server, BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        byte[] file = call.files.get("stream");
        if (file == null || file.length == 0) {
            return BackendServer.refused(0, "stream is required");
        }
        return BackendServer.success(new JSONObject().put("msgtype", call.param("msgtype")).put("url", server.keepFile(file)));
    }
}
