package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The backend stand-in's routes for part social-c (registered by BackendServer): the vote release
 * page's random titles (from backend-data-social-c.json) and the publishing of a vote, kept in the
 * user's "votes" (title, content, options, anonymous). The first commit names no paths for them:
 * these are named here, in the shape the page's requesters read.
 */
final class SocialcRoutes {

    private static final JSONObject DATA = readData();

    private SocialcRoutes() {
    }

    private static JSONObject readData() {
        try (InputStream in = SocialcRoutes.class.getResourceAsStream("backend-data-social-c.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend-data-social-c.json", e);
        }
    }

    static void register(BackendServer server) {
        server.routes.put("/Api/Vote/randomTitles", call -> {
            if (server.userOf(call) == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            return BackendServer.success(new JSONObject().put("list", DATA.getJSONArray("vote_titles")));
        });
        server.routes.put("/Api/Vote/publish", call -> publish(server.userOf(call), call));
    }

    // A vote needs a title, a content and 2 to 4 non-empty options (a JSON array in "options").
    private static JSONObject publish(JSONObject user, BackendServer.Call call) throws JSONException {
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray options;
        try {
            options = new JSONArray(call.param("options"));
        } catch (JSONException e) {
            options = new JSONArray();
        }
        if (call.param("title").trim().isEmpty() || call.param("content").trim().isEmpty()) {
            return BackendServer.refused(0, "A vote needs a title and a content");
        }
        if (options.length() < 2 || options.length() > 4) {
            return BackendServer.refused(0, "A vote has 2 to 4 options");
        }
        if (!user.has("votes")) {
            user.put("votes", new JSONArray());
        }
        JSONObject vote = new JSONObject().put("vote_id", String.valueOf(user.getJSONArray("votes").length() + 1))
                .put("title", call.param("title")).put("content", call.param("content")).put("options", options)
                .put("anonymous", "1".equals(call.param("anonymous")));
        user.getJSONArray("votes").put(vote);
        return BackendServer.success(new JSONObject().put("vote_id", vote.getString("vote_id"))).put("msg", "发布成功");
    }
}
