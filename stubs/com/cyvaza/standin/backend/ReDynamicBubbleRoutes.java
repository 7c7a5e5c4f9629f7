package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's parts for part re's profile dynamic list: a moment as the
 * program's moment routes give it also carries its comments (commentId, text, commentUser, replyUser:
 * the shape of Api/Dynamic/addComment's answer) and the nicknames of those who liked it ("likers").
 * app.php bubble/listbubble (the chat bubble page): the program's bubbles (backend-data.json
 * "bubble_pack") with the asker's status of each: 1 usable (the first, any for a member, or the one the
 * user took through Api/Msg/useBubble), else 2 (to be bought).
 */
public final class ReDynamicBubbleRoutes {

    private ReDynamicBubbleRoutes() {
    }

    static void register(BackendServer server) {
        BackendServer.Route app = server.routes.get("/app.php");
        server.routes.put("/app.php", call -> "bubble".equals(call.param("action")) && "listbubble".equals(call.param("fun"))
                ? bubbles(server, call) : app.answer(call));
    }

    private static JSONObject bubbles(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray bubbles = server.data.getJSONObject("bubble_pack").getJSONObject("data").getJSONObject("bubble").getJSONArray("list");
        JSONArray list = new JSONArray();
        for (int i = 0; i < bubbles.length(); i++) {
            JSONObject bubble = bubbles.getJSONObject(i);
            boolean usable = i == 0 || user.optBoolean("member") || bubble.getString("id").equals(user.optString("bubble"));
            list.put(new JSONObject().put("id", bubble.getString("id")).put("name", bubble.getString("name"))
                    .put("textColor", bubble.optString("textColor")).put("pic", "").put("status", usable ? 1 : 2));
        }
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("data", list);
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
