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
 * page's random titles (from backend-data-social-c.json), the publishing of a vote, kept in this
 * server's votes (id, publisher, title, content, options, anonymous, the voters of each option,
 * "A" to "D"; the data's votes to start with), and a vote's voters per option (the notion page).
 * The first commit names no paths for them: these are named here, in the shape the pages'
 * requesters read.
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
        JSONArray votes;
        try {
            votes = new JSONArray(DATA.getJSONArray("votes").toString());
        } catch (JSONException e) {
            throw new IllegalStateException("backend-data-social-c.json votes", e);
        }
        server.routes.put("/Api/Vote/publish", call -> publish(server.userOf(call), call, votes));
        server.routes.put("/Api/Vote/notion", call -> notion(server, call, votes));
    }

    // Each option of the vote ("A" to "D" in order) with its text, its count and its voters.
    private static JSONObject notion(BackendServer server, BackendServer.Call call, JSONArray votes)
            throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject vote = null;
        for (int i = 0; i < votes.length(); i++) {
            if (votes.getJSONObject(i).getString("vote_id").equals(call.param("vote_id"))) {
                vote = votes.getJSONObject(i);
            }
        }
        if (vote == null) {
            return BackendServer.refused(0, "投票不存在");
        }
        JSONArray options = new JSONArray();
        for (int i = 0; i < vote.getJSONArray("options").length(); i++) {
            String name = String.valueOf((char) ('A' + i));
            JSONArray voters = vote.getJSONObject("voters").optJSONArray(name);
            JSONArray uidList = new JSONArray();
            for (int j = 0; voters != null && j < voters.length(); j++) {
                JSONObject profile = server.getProfile(voters.getString(j));
                if (profile != null) {
                    uidList.put(new JSONObject().put("uid", voters.getString(j))
                            .put("nickname", profile.optString("1")).put("avatar", profile.optString("221")));
                }
            }
            options.put(new JSONObject().put("name", name).put("content", vote.getJSONArray("options").getString(i))
                    .put("voteCount", uidList.length()).put("uidList", uidList));
        }
        return BackendServer.success(new JSONObject().put("vote_id", vote.getString("vote_id")).put("options", options));
    }

    // A vote needs a title, a content and 2 to 4 non-empty options (a JSON array in "options").
    private static JSONObject publish(JSONObject user, BackendServer.Call call, JSONArray votes) throws JSONException {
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
        JSONObject vote = new JSONObject().put("vote_id", String.valueOf(votes.length() + 1))
                .put("uid", user.getString("uid"))
                .put("title", call.param("title")).put("content", call.param("content")).put("options", options)
                .put("anonymous", "1".equals(call.param("anonymous"))).put("voters", new JSONObject());
        votes.put(vote);
        return BackendServer.success(new JSONObject().put("vote_id", vote.getString("vote_id"))).put("msg", "发布成功");
    }
}
