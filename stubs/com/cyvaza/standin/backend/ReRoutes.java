package com.cyvaza.standin.backend;

import org.json.JSONObject;

/**
 * The backend stand-in's routes for part re (registered by BackendServer): the paths of re's
 * requests (com.cyvaza.j_libs.core.LibRequest subclasses), named by us where the first commit names
 * none. An ad click's report is kept as a count per ad ("advert_click:<ad_id>"), which it answers.
 */
public final class ReRoutes {

    private ReRoutes() {
    }

    static void register(BackendServer server) {
        server.routes.put("/Api/Advert/click", call -> {
            String key = "advert_click:" + call.param("ad_id");
            int clicks = Integer.parseInt(server.store.getOrDefault(key, "0")) + 1;
            server.store.put(key, String.valueOf(clicks));
            return BackendServer.success(new JSONObject().put("clicks", clicks));
        });
    }

    /** How many clicks of the ad the server has been told of. */
    public static int clicks(BackendServer server, String adId) {
        return Integer.parseInt(server.store.getOrDefault("advert_click:" + adId, "0"));
    }
}
