package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's parts for part re's profile dynamic list (rerest's share): a moment as the
 * program's moment routes give it also carries its comments (commentId, text, commentUser, replyUser:
 * the shape of Api/Dynamic/addComment's answer) and the nicknames of those who liked it ("likers").
 */
public final class RerestRoutes {

    private RerestRoutes() {
    }

    /** The comments kept on moment, oldest first. */
    static JSONArray comments(BackendServer server, JSONObject moment) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray comments = moment.optJSONArray("comments");
        for (int i = 0; comments != null && i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            JSONObject author = server.users.get(comment.getString("uid"));
            JSONObject replied = server.users.get(comment.optString("reply"));
            rows.put(new JSONObject().put("commentId", comment.getString("id")).put("text", comment.optString("text"))
                    .put("commentUser", author == null ? new JSONObject() : BackendServer.commentUser(author))
                    .put("replyUser", replied == null ? new JSONObject() : BackendServer.commentUser(replied)));
        }
        return rows;
    }

    /** The nicknames of the users who liked moment. */
    static JSONArray likers(BackendServer server, JSONObject moment) throws JSONException {
        JSONArray names = new JSONArray();
        JSONArray likes = moment.optJSONArray("likes");
        for (int i = 0; likes != null && i < likes.length(); i++) {
            JSONObject user = server.users.get(likes.getString(i));
            if (user != null) {
                names.put(user.getJSONObject("info").optString("1"));
            }
        }
        return names;
    }
}
