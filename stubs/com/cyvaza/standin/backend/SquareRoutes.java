package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BackendServer's routes for parts square-v1 and square-v2 (stand-in backend, registered by
 * BackendServer): the moment detail page (lib/square/v2/momentdetail) reads a moment with its first
 * comments (Api/Dynamic/trends) and further pages of comments (trendsComments), likes or unlikes the
 * moment (dianZan: type 0 like, 1 unlike) and a comment (dianZanComment: type 1 like, 2 unlike), and
 * its owner deletes it (deleteTrend). Moments and their comments are the server's "moments" (from
 * backend-data.json, with what is published and commented since); likes are kept as uids in a
 * moment's or comment's "likes". The square's message list (lib/square/v2/msg, Api/Dynamic/msgList)
 * is computed from them: the comments others left on the asker's moments or in reply to the asker
 * (type 1), then the likes others gave the asker's moments (type 2), paged by the message id. The
 * video detail (VideoDetailActivity) reads its video with trends and the video moments (type 3)
 * before or after it in the feed's order with Api/Dynamic/videoList. A say-hi from the square's rows
 * (addBatchLikeJyAndBh, touids a JSON object keyed by uid) is a like of each user, through
 * addLike's path; a moment's canSayHi is false for one's own and for a user the asker already likes.
 * The hot topic list (lib/square/v2/hottopic/list, Api/Dynamic/newHotTopicList) is the data's
 * "topics", each with its id, name, desc, icon_url and, where the data gives them, jump and url..url3.
 * The v1 moment pages (lib/square/v1) read the same moments through app.php (see v1()): the feed,
 * a user's or a topic's moments, one moment, and its likes and comments, kept as above.
 */
final class SquareRoutes {

    private static final int COMMENT_PAGE = 10;

    private SquareRoutes() {
    }

    static void register(BackendServer server) {
        // The part's data (backend-data-square.json): moments with pictures (each a PNG of its
        // colour, served at /files/<name>) and comments, after the ones backend-data.json holds.
        try (java.io.InputStream in = SquareRoutes.class.getResourceAsStream("backend-data-square.json")) {
            JSONObject own = new JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            JSONArray moments = server.data.getJSONArray("moments");
            for (int i = 0; i < own.getJSONArray("moments").length(); i++) {
                moments.put(own.getJSONArray("moments").getJSONObject(i));
            }
            JSONObject pictures = own.getJSONObject("pictures");
            for (java.util.Iterator<String> it = pictures.keys(); it.hasNext(); ) {
                String name = it.next();
                server.downloads.put(name, png(pictures.getString(name)));
            }
        } catch (java.io.IOException | JSONException e) {
            throw new IllegalStateException("backend-data-square.json", e);
        }
        server.routes.put("/Api/Dynamic/trends", call -> detail(server, call));
        server.routes.put("/Api/Dynamic/trendsComments", call -> comments(server, call));
        server.routes.put("/Api/Dynamic/dianZan", call -> likeMoment(server, call));
        server.routes.put("/Api/Dynamic/dianZanComment", call -> likeComment(server, call));
        server.routes.put("/Api/Dynamic/deleteTrend", call -> deleteMoment(server, call));
        server.routes.put("/Api/Dynamic/msgList", call -> messages(server, call));
        server.routes.put("/Api/Dynamic/videoList", call -> videos(server, call));
        server.routes.put("/Api/Relation/addBatchLikeJyAndBh", call -> sayHi(server, call));
        server.routes.put("/Api/Dynamic/newHotTopicList", call -> server.userOf(call) == null
                ? BackendServer.refused(100, "token missing or unknown")
                : BackendServer.success(new JSONObject().put("list", new JSONArray(server.data.optJSONArray("topics").toString()))));
        // The hot list (v1/toplist, in HotArticleActivity): the data's "articles", less those the
        // asker marked "not interested" (dealDynamic, kept in the user's "noInterest"), paged by
        // page and pageNum, with the data's discover stations.
        JSONObject hot = BackendServer.readData("backend-data-square.json");
        server.routes.put("/Api/Dynamic/talkDisplay", call -> hotList(server, call, hot));
        server.routes.put("/Api/Dynamic/dealDynamic", call -> noInterest(server, call));
        // Whether the asker follows "touid" (v1 AttentionPresenter): the user's "follows", at first
        // those of backend-data-lib-mine.json, as the contacts page's follow keeps them.
        server.routes.put("/Api/Relation/isAttention", call -> isAttention(server, call));
        // A moment invitation sent to "receiveuid" (v1 InformPresenter): kept in the receiver's "informs".
        server.routes.put("/Api/Dynamic/inform", call -> inform(server, call));
        // The people to remind of a moment (v1 SelectReminderActivity, app.php action fateshipother,
        // fun remind_list): "recent", the people of the asker's conversations, and "friendbest",
        // the asker's best friends by the first letter of their nickname ("#" for others).
        BackendServer.Route app = server.routes.get("/app.php");
        // A moment deleted by its publisher from the v1 detail (action fateshipwrite, fun
        // deleteoneship, "did"), as deleteTrend deletes it.
        server.routes.put("/app.php", call -> "fateshipother".equals(call.param("action"))
                && "remind_list".equals(call.param("fun")) ? reminders(server, call)
                : "fateshipwrite".equals(call.param("action")) && "deleteoneship".equals(call.param("fun"))
                ? deleteMoment(server, call) : v1(server, call, app));
    }

    private static JSONObject isAttention(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if (!user.has("follows")) {
            JSONArray seed = BackendServer.readData("backend-data-lib-mine.json").getJSONObject("follows")
                    .optJSONArray(user.getString("uid"));
            user.put("follows", new JSONArray(seed == null ? "[]" : seed.toString()));
        }
        String to = call.param("touid");
        JSONArray follows = user.getJSONArray("follows");
        int followed = 0;
        for (int i = 0; i < follows.length(); i++) {
            followed = follows.getString(i).equals(to) ? 1 : followed;
        }
        return BackendServer.success(new JSONObject().put("touid", to).put("isAttention", followed));
    }

    private static JSONObject inform(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        JSONObject receiver = server.users.get(call.param("receiveuid"));
        if (user == null || receiver == null) {
            return BackendServer.refused(100, user == null ? "token missing or unknown" : "no such user");
        }
        JSONArray informs = receiver.optJSONArray("informs") == null ? new JSONArray() : receiver.getJSONArray("informs");
        receiver.put("informs", informs.put(user.getString("uid")));
        return BackendServer.success(new JSONObject()).put("msg", "已通知对方");
    }

    private static JSONObject reminders(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject viewer = server.userOf(call);
        if (viewer == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray recent = new JSONArray();
        JSONArray conversations = viewer.optJSONArray("im_conversations");
        for (int i = 0; conversations != null && i < conversations.length(); i++) {
            JSONObject other = server.users.get(conversations.getJSONObject(i).getString("uid"));
            if (other != null) {
                recent.put(reminder(other));
            }
        }
        JSONObject best = new JSONObject();
        JSONArray friends = viewer.optJSONArray("best_friends");
        for (int i = 0; friends != null && i < friends.length(); i++) {
            JSONObject other = server.users.get(friends.getString(i));
            if (other != null) {
                String name = other.getJSONObject("info").optString("1");
                char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
                String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
                if (!best.has(letter)) {
                    best.put(letter, new JSONArray());
                }
                best.getJSONArray(letter).put(reminder(other));
            }
        }
        return BackendServer.success(new JSONObject().put("recent", recent).put("friendbest", best));
    }

    // the numbered fields the reminder list reads: 3 nickname, 21 age, 4 sex (1 man, 2 woman)
    private static JSONObject reminder(JSONObject user) throws JSONException {
        JSONObject info = user.getJSONObject("info");
        return new JSONObject().put("uid", user.getString("uid")).put("avatar", info.optString("221"))
                .put("3", info.optString("1")).put("21", info.optInt("21")).put("4", "m".equals(info.optString("2")) ? 1 : 2)
                .put("244", 0);
    }

    private static JSONObject hotList(BackendServer server, BackendServer.Call call, JSONObject hot) throws JSONException {
        JSONObject viewer = server.userOf(call);
        if (viewer == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray hidden = viewer.optJSONArray("noInterest");
        java.util.List<JSONObject> shown = new java.util.ArrayList<>();
        JSONArray articles = hot.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            if (hidden == null || !contains(hidden, articles.getJSONObject(i).getString("sid"))) {
                shown.add(articles.getJSONObject(i));
            }
        }
        int size = Math.max(1, BackendServer.parseInt(call.param("pageNum"), 20));
        int from = Math.max(0, BackendServer.parseInt(call.param("page"), 1) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(shown.size(), from + size); i++) {
            JSONObject article = new JSONObject(shown.get(i).toString());
            list.put(article.put("pic", server.base + article.getString("pic")));
        }
        return BackendServer.success(new JSONObject().put("hot_list", list)
                .put("find_list", new JSONArray(hot.getJSONArray("discover").toString())));
    }

    private static JSONObject noInterest(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject viewer = server.userOf(call);
        if (viewer == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if (call.param("did").isEmpty()) {
            return BackendServer.refused(0, "did missing");
        }
        JSONArray hidden = viewer.optJSONArray("noInterest");
        if (hidden == null) {
            viewer.put("noInterest", hidden = new JSONArray());
        }
        if (!contains(hidden, call.param("did"))) {
            hidden.put(call.param("did"));
        }
        return BackendServer.success(new JSONObject().put("did", call.param("did")).put("mode_type", call.param("mode_type")));
    }

    private static byte[] png(String colour) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.decode(colour));
        g.fillRect(0, 0, 300, 300);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static JSONObject moment(BackendServer server, String did) throws JSONException {
        // a moment's id in number form (the short video page parses it as an int) is its number
        did = did != null && did.matches("\\d+") ? "m" + did : did;
        JSONArray moments = server.data.optJSONArray("moments");
        for (int i = 0; moments != null && i < moments.length(); i++) {
            if (moments.getJSONObject(i).getString("id").equals(did)) {
                return moments.getJSONObject(i);
            }
        }
        return null;
    }

    // The moment ("moment", as the feed shows it) and its first page of comments; a moment that is
    // gone answers isDelete.
    private static JSONObject detail(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject viewer = server.userOf(call);
        if (viewer == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject moment = moment(server, call.param("did"));
        if (moment == null) {
            return BackendServer.success(new JSONObject().put("isDelete", true));
        }
        return BackendServer.success(new JSONObject().put("moment", server.momentJson(moment, viewer))
                .put("comments", commentPage(server, moment, viewer, "", COMMENT_PAGE)));
    }

    private static JSONObject comments(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject viewer = server.userOf(call);
        if (viewer == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject moment = moment(server, call.param("did"));
        if (moment == null) {
            return BackendServer.refused(0, "moment not found");
        }
        int size = Math.max(1, BackendServer.parseInt(call.param("pagesize"), COMMENT_PAGE));
        return BackendServer.success(commentPage(server, moment, viewer, call.param("lastId"), size));
    }

    // The comments after lastId ("" for the first page), oldest first; lastId is "" on the last page.
    private static JSONObject commentPage(BackendServer server, JSONObject moment, JSONObject viewer, String lastId,
                                          int size) throws JSONException {
        JSONArray all = moment.optJSONArray("comments");
        int from = 0;
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(lastId)) {
                from = i + 1;
            }
        }
        int count = all == null ? 0 : all.length();
        int to = Math.min(count, from + size);
        JSONArray list = new JSONArray();
        for (int i = from; i < to; i++) {
            JSONObject comment = all.getJSONObject(i);
            JSONObject author = server.users.get(comment.getString("uid"));
            JSONObject replied = server.users.get(comment.optString("reply"));
            JSONArray likes = comment.optJSONArray("likes");
            list.put(new JSONObject().put("id", comment.getString("id")).put("text", comment.optString("text"))
                    .put("commentTime", comment.optString("time", "刚刚"))
                    .put("like", likes == null ? 0 : likes.length())
                    .put("isLike", contains(likes, viewer.getString("uid")))
                    .put("isReply", replied != null)
                    .put("commentUser", author == null ? new JSONObject() : BackendServer.commentUser(author))
                    .put("replyUser", replied == null ? new JSONObject() : BackendServer.commentUser(replied)));
        }
        return new JSONObject().put("list", list).put("lastId", to < count ? all.getJSONObject(to - 1).getString("id") : "")
                .put("startTime", 0);
    }

    private static boolean contains(JSONArray uids, String uid) throws JSONException {
        for (int i = 0; uids != null && i < uids.length(); i++) {
            if (uids.getString(i).equals(uid)) {
                return true;
            }
        }
        return false;
    }

    // Adds or removes uid from holder's "likes"; false when that changes nothing.
    private static boolean setLike(JSONObject holder, String uid, boolean like) throws JSONException {
        JSONArray likes = holder.optJSONArray("likes");
        JSONArray kept = new JSONArray();
        for (int i = 0; likes != null && i < likes.length(); i++) {
            if (!likes.getString(i).equals(uid)) {
                kept.put(likes.getString(i));
            }
        }
        boolean had = likes != null && kept.length() != likes.length();
        if (like) {
            kept.put(uid);
        }
        holder.put("likes", kept);
        return had != like;
    }

    // The video moments (type 3) after did in the feed's order (searchWay 1, the next ones to swipe
    // to) or the ones just before it (searchWay 2, in the same order, to go in front of it); at most
    // pagesize of them.
    private static JSONObject videos(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject viewer = server.userOf(call);
        if (viewer == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        java.util.List<JSONObject> videos = new java.util.ArrayList<>();
        int at = -1;
        JSONArray moments = server.data.getJSONArray("moments");
        for (int i = 0; i < moments.length(); i++) {
            JSONObject moment = moments.getJSONObject(i);
            if (moment.getString("id").equals(call.param("did"))) {
                at = videos.size();
            }
            if (moment.getInt("type") == 3) {
                videos.add(moment);
            }
        }
        int size = Math.max(1, BackendServer.parseInt(call.param("pagesize"), COMMENT_PAGE));
        boolean after = !"2".equals(call.param("searchWay"));
        java.util.List<JSONObject> page = at < 0 ? new java.util.ArrayList<>() : after
                ? videos.subList(Math.min(videos.size(), at + 1), Math.min(videos.size(), at + 1 + size))
                : videos.subList(Math.max(0, at - size), at);
        JSONArray list = new JSONArray();
        for (JSONObject moment : page) {
            list.put(server.momentJson(moment, viewer));
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    private static Object sayHi(BackendServer server, BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject touids;
        try {
            touids = new JSONObject(call.param("touids"));
        } catch (JSONException | NullPointerException e) {
            return BackendServer.refused(0, "touids is a JSON object keyed by uid");
        }
        BackendServer.Route like = server.routes.get("/Api/Relation/addLike");
        int liked = 0;
        for (java.util.Iterator<String> it = touids.keys(); it.hasNext(); ) {
            java.util.Map<String, String> params = new java.util.HashMap<>(call.params);
            params.put("touid", it.next());
            Object answer = like.answer(new BackendServer.Call("/Api/Relation/addLike", "", params));
            if (answer instanceof JSONObject && ((JSONObject) answer).optInt("retcode") == 1) {
                liked++;
            }
        }
        return liked == 0 ? BackendServer.refused(1, "no one to greet") : BackendServer.success(new JSONObject().put("count", liked));
    }

    private static JSONObject likeMoment(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject viewer = server.userOf(call);
        if (viewer == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject moment = moment(server, call.param("did"));
        String type = call.param("type");
        if (moment == null || !("0".equals(type) || "1".equals(type))) {
            return BackendServer.refused(0, moment == null ? "moment not found" : "type is 0 or 1");
        }
        if (!setLike(moment, viewer.getString("uid"), "0".equals(type))) {
            return BackendServer.refused(0, "0".equals(type) ? "already liked" : "not liked");
        }
        return BackendServer.success(new JSONObject().put("like", moment.getJSONArray("likes").length()));
    }

    private static JSONObject likeComment(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject viewer = server.userOf(call);
        if (viewer == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String rid = call.param("rid");
        JSONObject comment = null;
        JSONArray moments = server.data.optJSONArray("moments");
        for (int i = 0; moments != null && i < moments.length(); i++) {
            JSONArray comments = moments.getJSONObject(i).optJSONArray("comments");
            for (int j = 0; comments != null && j < comments.length(); j++) {
                if (comments.getJSONObject(j).getString("id").equals(rid)) {
                    comment = comments.getJSONObject(j);
                }
            }
        }
        String type = call.param("type");
        if (comment == null || !("1".equals(type) || "2".equals(type))) {
            return BackendServer.refused(0, comment == null ? "comment not found" : "type is 1 or 2");
        }
        if (!setLike(comment, viewer.getString("uid"), "1".equals(type))) {
            return BackendServer.refused(0, "1".equals(type) ? "already liked" : "not liked");
        }
        return BackendServer.success(new JSONObject().put("like", comment.getJSONArray("likes").length()));
    }

    private static JSONObject deleteMoment(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject viewer = server.userOf(call);
        if (viewer == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject moment = moment(server, call.param("did"));
        if (moment == null || !moment.getString("uid").equals(viewer.getString("uid"))) {
            return BackendServer.refused(0, moment == null ? "moment not found" : "only its publisher deletes a moment");
        }
        JSONArray moments = server.data.getJSONArray("moments");
        JSONArray kept = new JSONArray();
        for (int i = 0; i < moments.length(); i++) {
            if (moments.getJSONObject(i) != moment) {
                kept.put(moments.get(i));
            }
        }
        server.data.put("moments", kept);
        return BackendServer.success(new JSONObject());
    }

    private static JSONObject messages(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject viewer = server.userOf(call);
        if (viewer == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        java.util.List<JSONObject> all = allMessages(server, viewer);
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getString("id").equals(call.param("lastId"))) {
                from = i + 1;
            }
        }
        int to = Math.min(all.size(), from + Math.max(1, BackendServer.parseInt(call.param("pagesize"), 10)));
        JSONArray list = new JSONArray();
        for (JSONObject message : all.subList(from, to)) {
            list.put(message);
        }
        return BackendServer.success(new JSONObject().put("list", list)
                .put("lastId", to < all.size() ? all.get(to - 1).getString("id") : "").put("startTime", 0));
    }

    // The comments and likes others left on the viewer's moments (and replies to the viewer), the
    // comments first.
    private static java.util.List<JSONObject> allMessages(BackendServer server, JSONObject viewer) throws JSONException {
        String me = viewer.getString("uid");
        java.util.List<JSONObject> all = new java.util.ArrayList<>();
        java.util.List<JSONObject> likes = new java.util.ArrayList<>();
        JSONArray moments = server.data.optJSONArray("moments");
        for (int i = 0; moments != null && i < moments.length(); i++) {
            JSONObject moment = moments.getJSONObject(i);
            boolean mine = moment.getString("uid").equals(me);
            JSONObject trends = new JSONObject().put("id", moment.getString("id")).put("uid", moment.getString("uid"))
                    .put("text", moment.optString("text")).put("type", moment.getInt("type"))
                    .put("images", server.momentJson(moment, viewer).getJSONObject("content").getJSONArray("images"));
            JSONArray comments = moment.optJSONArray("comments");
            for (int j = 0; comments != null && j < comments.length(); j++) {
                JSONObject comment = comments.getJSONObject(j);
                JSONObject sender = server.users.get(comment.getString("uid"));
                boolean toMe = mine || me.equals(comment.optString("reply"));
                if (sender == null || comment.getString("uid").equals(me) || !toMe) {
                    continue;
                }
                all.add(message(sender, "c-" + comment.getString("id"), 1, comment.optString("text"),
                        comment.optString("time", "刚刚"), contains(comment.optJSONArray("likes"), me), trends)
                        .put("review", new JSONObject().put("senderUid", sender.getString("uid"))
                                .put("reviewId", comment.getString("id")).put("text", comment.optString("text"))
                                .put("isReply", !comment.optString("reply").isEmpty())
                                .put("sendTime", comment.optString("time", "刚刚"))));
            }
            JSONArray liked = mine ? moment.optJSONArray("likes") : null;
            for (int j = 0; liked != null && j < liked.length(); j++) {
                JSONObject liker = server.users.get(liked.getString(j));
                if (liker != null && !liker.getString("uid").equals(me)) {
                    likes.add(message(liker, "l-" + moment.getString("id") + "-" + liker.getString("uid"), 2,
                            "赞了你的动态", moment.optString("time"), false, trends));
                }
            }
        }
        all.addAll(likes);
        return all;
    }

    // The v1 notice page (app.php action fateshipother): newmsglist, the same messages less those the
    // viewer cleared, numbered msg_id from the first (highest) down, paged after lastid (0: from the
    // start); deletemsg clears those up to msgid (kept in the viewer's "clearedNotices").
    private static JSONObject v1Notices(BackendServer server, BackendServer.Call call, JSONObject viewer) throws JSONException {
        if (!viewer.has("clearedNotices")) {
            viewer.put("clearedNotices", new JSONArray());
        }
        JSONArray cleared = viewer.getJSONArray("clearedNotices");
        java.util.List<JSONObject> shown = new java.util.ArrayList<>();
        for (JSONObject message : allMessages(server, viewer)) {
            if (!contains(cleared, message.getString("id"))) {
                shown.add(message);
            }
        }
        if ("deletemsg".equals(call.param("fun"))) {
            long upTo = BackendServer.parseInt(call.param("msgid"), 0);
            for (int i = 0; i < shown.size(); i++) {
                if (shown.size() - i <= upTo) {
                    cleared.put(shown.get(i).getString("id"));
                }
            }
            return BackendServer.success(new JSONObject()).put("msg", "清空成功");
        }
        long last = BackendServer.parseInt(call.param("lastid"), 0);
        JSONArray list = new JSONArray();
        for (int i = 0; i < shown.size() && list.length() < V1_PAGE; i++) {
            long id = shown.size() - i;
            if (last > 0 && id >= last) {
                continue;
            }
            JSONObject message = shown.get(i);
            JSONObject sender = server.users.get(message.getJSONObject("publisher").optString("uid"));
            JSONObject trends = message.getJSONObject("trends");
            JSONArray images = trends.optJSONArray("images");
            Object image = images != null && images.length() > 0 ? images.get(0) : "";
            list.put(new JSONObject().put("send_uid", sender.getString("uid"))
                    .put("avatar", sender.getJSONObject("info").optString("221"))
                    .put("nickname", sender.getJSONObject("info").optString("1")).put("msg_id", id)
                    .put("msg_sendtime", 0).put("msg_sendtime_desc", message.optString("time"))
                    .put("msg_type", message.getInt("type")).put("msg_text", message.optString("text"))
                    .put("show_image", image instanceof JSONObject ? ((JSONObject) image).getJSONObject("thumb").optString("url") : "")
                    .put("trends_id", trends.getString("id")).put("trends_type", trends.optInt("type"))
                    .put("trends_text", trends.optString("text")));
        }
        return new JSONObject().put("retcode", 1).put("msg", list.length() == 0 ? "暂无消息" : "ok").put("data", list);
    }

    private static JSONObject message(JSONObject from, String id, int type, String text, String time, boolean liked,
                                      JSONObject trends) throws JSONException {
        return new JSONObject().put("id", id).put("show_type", 0).put("type", type).put("isRead", 0)
                .put("isLike", liked).put("text", text).put("time", time).put("haveTool", type == 1)
                .put("publisher", BackendServer.commentUser(from)).put("trends", trends);
    }

    // ---- the v1 moment pages (lib/square/v1: the moment lists, the detail, its likes and comments) ----

    private static final int V1_PAGE = 10;

    // app.php: fateshipread (homelist: the feed; selfdynamic: searchUid's moments; homelistNew: the
    // moments of topic activeid; paged after lastFriendScircleTrendsId), fateshipother/trends (one
    // moment, trends_id, its fields at the answer's top as the detail's parser reads them),
    // fateshipwrite addcomment (as addComment keeps it), dianzan (deletezan 1 unlikes, else likes)
    // and deleteself (the asker's own comment rid). Other calls go on to the next handler.
    private static Object v1(BackendServer server, BackendServer.Call call, BackendServer.Route next) throws JSONException {
        String action = call.param("action");
        String fun = call.param("fun");
        boolean read = "fateshipread".equals(action);
        boolean trends = "fateshipother".equals(action) && "trends".equals(fun);
        boolean write = "fateshipwrite".equals(action)
                && ("addcomment".equals(fun) || "dianzan".equals(fun) || "deleteself".equals(fun));
        boolean notices = "fateshipother".equals(action) && ("newmsglist".equals(fun) || "deletemsg".equals(fun));
        if (!read && !trends && !write && !notices) {
            return next.answer(call);
        }
        JSONObject viewer = server.userOf(call);
        if (viewer == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if (notices) {
            return v1Notices(server, call, viewer);
        }
        if (read) {
            return v1List(server, call, viewer);
        }
        String did = trends ? call.param("trends_id") : call.param("did");
        JSONObject moment = "deleteself".equals(fun) ? null : moment(server, did);
        if (trends) {
            if (moment == null) {
                return BackendServer.refused(0, "动态已删除");
            }
            return BackendServer.success(v1Item(server, moment, viewer));
        }
        if ("dianzan".equals(fun)) {
            if (moment == null) {
                return BackendServer.refused(0, "moment not found");
            }
            setLike(moment, viewer.getString("uid"), !"1".equals(call.param("deletezan")));
            // the like's user at the answer's top, where the like presenter reads it
            JSONObject praise = new JSONObject().put("uid", viewer.getString("uid"))
                    .put("nickName", viewer.getJSONObject("info").optString("1"));
            return BackendServer.success(new JSONObject().put("praise", praise)).put("praise", praise);
        }
        if ("deleteself".equals(fun)) {
            JSONArray moments = server.data.getJSONArray("moments");
            for (int i = 0; i < moments.length(); i++) {
                JSONArray comments = moments.getJSONObject(i).optJSONArray("comments");
                for (int j = 0; comments != null && j < comments.length(); j++) {
                    JSONObject comment = comments.getJSONObject(j);
                    if (comment.getString("id").equals(call.param("rid")) && comment.getString("uid").equals(viewer.getString("uid"))) {
                        comments.remove(j);
                        return BackendServer.success(new JSONObject().put("rid", call.param("rid"))).put("msg", "删除成功");
                    }
                }
            }
            return BackendServer.refused(0, "comment not found");
        }
        // addcomment: kept as the v2 panel's comments are (Api/Dynamic/addComment), answered as a review
        JSONObject kept = (JSONObject) server.routes.get("/Api/Dynamic/addComment").answer(call);
        if (kept.optInt("retcode") != 1) {
            return kept;
        }
        JSONArray comments = moment.getJSONArray("comments");
        JSONObject review = v1Review(server, comments.getJSONObject(comments.length() - 1));
        return BackendServer.success(new JSONObject().put("review", review)).put("review", review);
    }

    private static JSONObject v1List(BackendServer server, BackendServer.Call call, JSONObject viewer) throws JSONException {
        String fun = call.param("fun");
        String owner = "selfdynamic".equals(fun) ? call.param("searchUid") : null;
        String topic = "homelistNew".equals(fun) ? call.param("activeid") : "";
        JSONArray hidden = viewer.optJSONArray("noInterest");
        java.util.List<JSONObject> shown = new java.util.ArrayList<>();
        JSONArray moments = server.data.getJSONArray("moments");
        for (int i = 0; i < moments.length(); i++) {
            JSONObject moment = moments.getJSONObject(i);
            if ((owner == null || moment.getString("uid").equals(owner)) && !contains(hidden, moment.getString("id"))
                    && (topic.isEmpty() || topic.equals(moment.optString("topic")))) {
                shown.add(moment);
            }
        }
        int from = 0;
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getString("id").equals(call.param("lastFriendScircleTrendsId"))) {
                from = i + 1;
            }
        }
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(shown.size(), from + V1_PAGE); i++) {
            list.put(v1Item(server, shown.get(i), viewer));
        }
        // the rows at the answer's top ("data"), where the list presenter reads them; a topic's
        // list carries the topic (the data's "topics") as activeInfo
        JSONObject answer = new JSONObject().put("retcode", 1).put("msg", "ok").put("data", list).put("totalNum", shown.size())
                .put("totalPageNum", (shown.size() + V1_PAGE - 1) / V1_PAGE);
        JSONArray topics = server.data.optJSONArray("topics");
        for (int i = 0; !topic.isEmpty() && topics != null && i < topics.length(); i++) {
            JSONObject known = topics.getJSONObject(i);
            if (known.getString("id").equals(topic)) {
                answer.put("activeInfo", new JSONObject().put("tag_id", topic).put("subtitle", known.optString("name"))
                        .put("description", known.optString("desc")).put("medium_pic_url", known.optString("icon_url"))
                        .put("default_subtitle", known.optString("name")).put("default_pic_url", known.optString("icon_url")));
            }
        }
        return answer;
    }

    // A moment in the v1 feed's shape: the publisher's numbered fields (1 uid, 3 nickname, 21 age,
    // 112 height, 221 avatar, locDesc), mediaType (0 text, 1 pictures, 9 video), status (id,
    // timeDesc, content, imagesUrl, videoUrl), review, praise and counts (ispraise 1 when the
    // asker likes it).
    static JSONObject v1Item(BackendServer server, JSONObject moment, JSONObject viewer) throws JSONException {
        JSONObject author = server.users.get(moment.getString("uid"));
        JSONObject info = author.getJSONObject("info");
        JSONObject publisher = new JSONObject().put("1", author.getString("uid")).put("3", info.optString("1"))
                .put("21", info.optInt("21")).put("112", BackendServer.parseInt(info.optString("110"), 0))
                .put("221", info.optString("221")).put("locDesc", moment.optString("location")).put("dis", "");
        JSONObject status = new JSONObject().put("id", moment.getString("id")).put("timeDesc", moment.optString("time"))
                .put("content", moment.optString("text"));
        JSONArray urls = moment.optJSONArray("images");
        if (urls != null) {
            JSONArray images = new JSONArray();
            for (int i = 0; i < urls.length(); i++) {
                String url = urls.getString(i).startsWith("/") ? server.base + urls.getString(i) : urls.getString(i);
                images.put(new JSONObject().put("pic", url).put("pic_w", 300).put("pic_h", 300)
                        .put("pic_s", url).put("pic_s_w", 300).put("pic_s_h", 300));
            }
            status.put("imagesUrl", images);
        }
        JSONObject video = moment.optJSONObject("video");
        if (video != null) {
            String url = video.getString("url").startsWith("/") ? server.base + video.getString("url") : video.getString("url");
            String cover = video.getString("cover").startsWith("/") ? server.base + video.getString("cover") : video.getString("cover");
            status.put("videoUrl", new JSONObject().put("picurl", cover).put("videourl", url)
                    .put("videow", video.optInt("width")).put("videoh", video.optInt("height")));
        }
        JSONArray reviews = new JSONArray();
        JSONArray comments = moment.optJSONArray("comments");
        for (int i = 0; comments != null && i < comments.length(); i++) {
            reviews.put(v1Review(server, comments.getJSONObject(i)));
        }
        JSONArray praise = new JSONArray();
        JSONArray likes = moment.optJSONArray("likes");
        for (int i = 0; likes != null && i < likes.length(); i++) {
            JSONObject liker = server.users.get(likes.getString(i));
            praise.put(new JSONObject().put("uid", likes.getString(i))
                    .put("nickName", liker == null ? "" : liker.getJSONObject("info").optString("1")));
        }
        int type = moment.optInt("type", 1);
        return new JSONObject().put("publisher", publisher).put("isAd", 0).put("mediaType", type == 3 ? 9 : type == 2 ? 1 : 0)
                .put("status", status).put("review", reviews).put("praise", praise)
                .put("counts", new JSONObject().put("review", reviews.length()).put("praise", praise.length()).put("share", 0)
                        .put("ispraise", contains(likes, viewer.getString("uid")) ? 1 : 0));
    }

    private static JSONObject v1Review(BackendServer server, JSONObject comment) throws JSONException {
        JSONObject sender = server.users.get(comment.getString("uid"));
        JSONObject receiver = server.users.get(comment.optString("reply"));
        return new JSONObject().put("reviewId", comment.getString("id")).put("content", comment.optString("text"))
                .put("isReply", receiver != null).put("senderUid", comment.getString("uid"))
                .put("senderNickName", sender == null ? "" : sender.getJSONObject("info").optString("1"))
                .put("sendTime", comment.optString("time", "刚刚"))
                .put("receiveUid", receiver == null ? "" : comment.optString("reply"))
                .put("receiveNickName", receiver == null ? "" : receiver.getJSONObject("info").optString("1"));
    }
}
