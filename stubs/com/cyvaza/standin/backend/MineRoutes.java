package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in backend routes of part lib-mine (the mine tab's relation pages), added to BackendServer:
 * who liked the user, whom the user liked, mutual likes, who visited and whom the user visited
 * (Api/Relation/getLikeMe, getMyLike, getMutualLike, getWhoLookedMe, getMeLooked; rows in the
 * numbered fields UserRelationParser reads, paged by page and pageSize), the unread counts of the
 * likes and visits (getUnreadCount, type 1 and 3: those since the user last opened that list), the
 * people the user has chatted with (getContacted, from the user's conversations), and the mine
 * tab's relation rows; and the love page: the encouragements the user received
 * (Api/Msg/getActiveList, ten at a time before the "lastId" cursor, newest first) and the thanks
 * sent back for one (Api/Msg/sendActive: "backId" marks it answered and a new one goes to "touids").
 * The photo frame page: the frames (Api/Userinfo/frameList: colorful frames for diamond members,
 * charm frames for all, and the user's own), and the frame chosen (saveFramePic, saveCharmPic by
 * "fid"; a colorful frame is refused to a non-member). Likes, visits and encouragements start from backend-data-lib-mine.json; each like sent
 * (Api/Relation/addLike) is kept beside them. Lists behind the service (who liked or visited, the
 * mutual likes) answer a user who is no member with their counts and the member order's link
 * instead of the rows ("isSer" 0).
 * The online reminders the asker set (Api/Relation/onlineRemindList) and the others' last logins
 * (Api/Reglogin/lastLoginTimeList, "last_login" of the data, latest first).
 * The contacts page: follows (Api/Relation/addAttention, cancelAttention by "touid", kept as the
 * asker's "follows" as the flash chat's follow keeps them, first those of the data; getMyAttention, getAttentionMe behind the
 * service, paged), the chat friends (Api/Msg/myChatFriends: the people of the asker's conversations,
 * with the asker's best friends, kept by Api/Msg/operBestFriend: "xid", type 1 adds, 2 removes), the
 * greetings the asker sent (Api/Msg/myStartConversations, from backend-data-lib-mine.json, read or
 * not) and the new contacts (Api/Msg/myNewChatFriends: the asker's conversations, locked or not).
 * The charm board: a user's charm is the price of the gifts received (the users' "received") and
 * the charm records of backend-data-lib-mine.json ("days_ago" before now); levels of 100 charm
 * (Api/Grow/myCharm for "quid"), the board of a sex and region (Api/Grow/charmList: type 3 ranks
 * by today's records, 2 by this week's, 1 by all charm; the asker's own row first), and the
 * asker's records (Api/Grow/charmRecord, with this week's and month's sums).
 * The gift mall (Api/Gift/listPlat): the server's gifts as one module, each with its price in coins.
 * Who contacted the user (app.php personcenter/listsecondpage type 3): the senders of the user's messages.
 */
class MineRoutes {

    private final BackendServer server;
    private final JSONObject data;
    /** Likes and visits as {from, to, time}, oldest first, with those sent since. */
    private final List<JSONObject> likes = new CopyOnWriteArrayList<>();
    private final List<JSONObject> visits = new CopyOnWriteArrayList<>();
    /** Encouragements as {id, from, to, text, time, isBack}, oldest first, with those sent since. */
    private final List<JSONObject> love = new CopyOnWriteArrayList<>();

    private MineRoutes(BackendServer server) throws IOException, JSONException {
        this.server = server;
        try (InputStream in = MineRoutes.class.getResourceAsStream("backend-data-lib-mine.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (int i = 0; i < data.getJSONArray("likes").length(); i++) {
            likes.add(data.getJSONArray("likes").getJSONObject(i));
        }
        for (int i = 0; i < data.getJSONArray("visits").length(); i++) {
            visits.add(data.getJSONArray("visits").getJSONObject(i));
        }
        for (int i = 0; i < data.getJSONArray("love").length(); i++) {
            love.add(data.getJSONArray("love").getJSONObject(i));
        }
    }

    static void register(BackendServer server) {
        MineRoutes mine;
        try {
            mine = new MineRoutes(server);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend-data-lib-mine.json", e);
        }
        server.routes.put("/Api/Relation/getLikeMe", call -> mine.list(call, mine.likes, false, "like_me", true));
        server.routes.put("/Api/Relation/getMyLike", call -> mine.list(call, mine.likes, true, null, false));
        server.routes.put("/Api/Relation/getMutualLike", call -> mine.list(call, mine.mutual(call), true, null, true));
        server.routes.put("/Api/Relation/getWhoLookedMe", call -> mine.list(call, mine.visits, false, "visit_me", true));
        server.routes.put("/Api/Relation/getMeLooked", call -> mine.list(call, mine.visits, true, null, false));
        server.routes.put("/Api/Relation/getUnreadCount", mine::unreadCount);
        server.routes.put("/Api/Relation/getContacted", mine::contacted);
        server.routes.put("/Api/Msg/getActiveList", mine::loveList);
        server.routes.put("/Api/Msg/sendActive", mine::sendLove);
        server.routes.put("/Api/Userinfo/frameList", mine::frameList);
        server.routes.put("/Api/Userinfo/saveFramePic", call -> mine.saveFrame(call, "colorful"));
        server.routes.put("/Api/Userinfo/saveCharmPic", call -> mine.saveFrame(call, "charm"));
        server.routes.put("/Api/Relation/addAttention", call -> mine.follow(call, true));
        server.routes.put("/Api/Relation/cancelAttention", call -> mine.follow(call, false));
        server.routes.put("/Api/Relation/getMyAttention", call -> mine.followList(call, true));
        server.routes.put("/Api/Relation/getAttentionMe", call -> mine.followList(call, false));
        server.routes.put("/Api/Msg/myChatFriends", mine::chatFriends);
        server.routes.put("/Api/Msg/operBestFriend", mine::bestFriend);
        server.routes.put("/Api/Msg/myStartConversations", mine::startedConversations);
        server.routes.put("/Api/Msg/myNewChatFriends", mine::newContacts);
        BackendServer.Route addLike = server.routes.get("/Api/Relation/addLike");
        server.routes.put("/Api/Relation/addLike", call -> mine.keepLike(call, addLike.answer(call)));
        BackendServer.Route minePage = server.routes.get("/Api/Ucenter/listPlat");
        server.routes.put("/Api/Ucenter/listPlat", call -> mine.relationRows(call, minePage.answer(call)));
        server.routes.put("/Api/Grow/myCharm", mine::myCharm);
        server.routes.put("/Api/Grow/charmList", mine::charmList);
        server.routes.put("/Api/Grow/charmRecord", mine::charmRecord);
        server.routes.put("/Api/Relation/onlineRemindList", mine::onlineRemindList);
        server.routes.put("/Api/Reglogin/lastLoginTimeList", mine::lastLogins);
        server.routes.put("/Api/Gift/listPlat", mine::giftMall);
        BackendServer.Route app = server.routes.get("/app.php");
        server.routes.put("/app.php", call -> "personcenter".equals(call.param("action"))
                && "listsecondpage".equals(call.param("fun")) ? mine.contactedMe(call) : app.answer(call));
        server.routes.put("/Api/Msg/getRelationMe", mine::relationMe);
        server.routes.put("/Api/Level/grayUserSet", mine::grayCases);
    }

    // Who contacted the asker (app.php personcenter/listsecondpage, type 3): the senders of the
    // messages to the asker that the server holds, latest first, once each, as "info" beside the
    // answer's data, in the numbered keys ContactMeRequester reads (2 age, 221 height, 3 nickname,
    // 21 sex, 100 region, 244 member, 274 business 1: this app).
    private JSONObject contactedMe(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if (!"3".equals(call.param("type"))) {
            return BackendServer.refused(0, "type not served");
        }
        return BackendServer.success(new JSONObject()).put("info", senders(user));
    }

    // The senders of the messages to user that the server holds, latest first, once each.
    private JSONArray senders(JSONObject user) throws JSONException {
        List<JSONObject> messages = server.chatMessages();
        List<String> senders = new ArrayList<>();
        JSONArray info = new JSONArray();
        for (int i = messages.size() - 1; i >= 0; i--) {
            String from = messages.get(i).getString("fromUserID");
            if (messages.get(i).getString("toUserID").equals(user.getString("uid")) && !senders.contains(from)
                    && server.users.containsKey(from)) {
                senders.add(from);
                JSONObject other = server.users.get(from);
                JSONObject fields = other.getJSONObject("info");
                info.put(new JSONObject().put("uid", from).put("2", fields.optInt("21")).put("221", fields.optString("110"))
                        .put("3", fields.optString("1")).put("21", fields.optString("2"))
                        .put("100", data.getJSONObject("regions").optString(from))
                        .put("244", other.optBoolean("member") ? 1 : 0).put("274", 1));
            }
        }
        return info;
    }

    // One page of the asker's relations: those "from" the asker (mine) or "to" the asker, newest
    // first. A list behind the service answers a user who is no member with its summary. Reading
    // the first page of a counted list ("seen") marks its entries as seen.
    private JSONObject list(BackendServer.Call call, List<JSONObject> relations, boolean mine, String seen,
                            boolean service) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = relations.size() - 1; i >= 0; i--) {
            JSONObject relation = relations.get(i);
            String other = mine ? relation.getString("to") : relation.getString("from");
            if (uid.equals(mine ? relation.getString("from") : relation.getString("to")) && server.users.containsKey(other)) {
                rows.add(row(uid, server.users.get(other), relation));
            }
        }
        if (service && !user.optBoolean("member")) {
            return BackendServer.success(summary(uid, rows));
        }
        int page = Math.max(1, parse(call.param("page"), 1));
        int pageSize = Math.max(1, parse(call.param("pageSize"), 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageSize; i < rows.size() && i < page * pageSize; i++) {
            list.put(rows.get(i));
        }
        if (seen != null && page == 1) {
            server.store.put("seen:" + seen + ":" + uid, String.valueOf(System.currentTimeMillis() / 1000));
        }
        return BackendServer.success(new JSONObject().put("isSer", 1).put("list", list));
    }

    // The people the asker set an online reminder for (ProfileRoutes keeps them as "online_reminds"),
    // paged, with their count ("countnum"), for both pages that read this path.
    private JSONObject onlineRemindList(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (String uid : server.users.keySet()) {
            if (ProfileRoutes.has(user, "online_reminds", uid)) {
                // the numbered fields of lib/mine's loader beside the named ones of mine's presenter
                JSONObject row = remindRow(server.users.get(uid));
                JSONObject named = SocialcRoutes.relationRow(server, uid);
                for (java.util.Iterator<String> it = named.keys(); it.hasNext(); ) {
                    String key = it.next();
                    row.put(key, named.get(key));
                }
                rows.add(row);
            }
        }
        return BackendServer.success(new JSONObject().put("countnum", rows.size()).put("list", page(call, rows)));
    }

    // The other users by their last login, latest first, under the tip of the asker's own last login.
    private JSONObject lastLogins(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject logins = data.getJSONObject("last_login");
        List<JSONObject> rows = new ArrayList<>();
        for (String uid : server.users.keySet()) {
            if (logins.has(uid) && !uid.equals(user.getString("uid"))) {
                rows.add(remindRow(server.users.get(uid)));
            }
        }
        rows.sort((a, b) -> b.optString("lastLoginTime").compareTo(a.optString("lastLoginTime")));
        String mine = logins.optString(user.getString("uid"));
        return BackendServer.success(new JSONObject().put("desc", mine.isEmpty() ? "" : "你上次登录：" + mine)
                .put("info", new JSONArray(rows)));
    }

    // A row in the numbered fields the online reminder and last login loaders read: 221 nickname,
    // 3 avatar, 112 sex, 21 age, 239 online (1), plat, lastLoginTime.
    private JSONObject remindRow(JSONObject other) throws JSONException {
        JSONObject info = other.getJSONObject("info");
        String uid = other.getString("uid");
        return new JSONObject().put("uid", uid).put("plat", "cyvaza").put("221", info.optString("1"))
                .put("3", info.optString("221")).put("112", info.optString("2")).put("21", info.optInt("21"))
                .put("2", city(uid)).put("239", 0).put("lastLoginTime", data.getJSONObject("last_login").optString(uid));
    }

    // The counts a user without the service sees: how many, how many in the user's city, the
    // youngest, and the join button's link (the member order).
    private JSONObject summary(String uid, List<JSONObject> rows) throws JSONException {
        int sameCity = 0;
        int minAge = 0;
        for (JSONObject row : rows) {
            sameCity += row.getString("city").equals(city(uid)) ? 1 : 0;
            int age = row.optInt("3");
            minAge = minAge == 0 || age < minAge ? age : minAge;
        }
        return new JSONObject().put("isSer", 0).put("countnum", rows.size()).put("cityNum", sameCity)
                .put("minage", minAge).put("go", "OrderActivity")
                .put("link", new JSONObject().put("productId", "member").put("payWay", "2").toString());
    }

    // A row in the fields UserRelationParser reads: 1 avatar, 2 nickname, 3 age, 5 height, the
    // relation's time (lookTime), and whether the asker likes this user too (liked).
    private JSONObject row(String uid, JSONObject other, JSONObject relation) throws JSONException {
        JSONObject info = other.getJSONObject("info");
        String otherUid = other.getString("uid");
        return new JSONObject().put("uid", otherUid).put("plat", "cyvaza")
                .put("1", info.optString("221")).put("2", info.optString("1")).put("3", info.optString("21"))
                .put("5", info.optString("110")).put("sex", info.optString("2"))
                .put("city", city(otherUid)).put("lastLoginTime", data.getJSONObject("last_login").optString(otherUid))
                .put("lookTime", relation.getLong("time")).put("superLike", relation.optInt("super"))
                .put("liked", likes(uid, otherUid) ? 1 : 0);
    }

    private String city(String uid) throws JSONException {
        return data.getJSONObject("cities").optString(uid);
    }

    private boolean likes(String from, String to) throws JSONException {
        for (JSONObject like : likes) {
            if (like.getString("from").equals(from) && like.getString("to").equals(to)) {
                return true;
            }
        }
        return false;
    }

    // The asker's likes that are liked back, as "from" the asker.
    private List<JSONObject> mutual(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        List<JSONObject> both = new ArrayList<>();
        for (JSONObject like : likes) {
            if (user != null && like.getString("from").equals(user.getString("uid"))
                    && likes(like.getString("to"), like.getString("from"))) {
                both.add(like);
            }
        }
        return both;
    }

    // type 1: likes of the asker, 3: visits to the asker, since the asker last read that list.
    private JSONObject unreadCount(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        boolean visitsAsked = "3".equals(call.param("type"));
        String uid = user.getString("uid");
        long seen = Long.parseLong(server.store.getOrDefault("seen:" + (visitsAsked ? "visit_me" : "like_me") + ":" + uid, "0"));
        int count = 0;
        for (JSONObject relation : visitsAsked ? visits : likes) {
            count += relation.getString("to").equals(uid) && relation.getLong("time") > seen ? 1 : 0;
        }
        return BackendServer.success(new JSONObject().put("count", count));
    }

    // The people of the asker's conversations, a page at a time: the last message as the remark,
    // their age and height, and whether the asker follows them and is reminded of them.
    private JSONObject contacted(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray conversations = user.optJSONArray("im_conversations");
        int page = Math.max(1, parse(call.param("page"), 1));
        int pageSize = Math.max(1, parse(call.param("pageSize"), 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageSize; conversations != null && i < conversations.length() && i < page * pageSize; i++) {
            JSONObject conversation = conversations.getJSONObject(i);
            JSONObject other = server.users.get(conversation.getString("uid"));
            if (other != null) {
                list.put(new JSONObject().put("uid", other.getString("uid")).put("platform", "cyvaza")
                        .put("nickname", other.getJSONObject("info").optString("1"))
                        .put("avatar", other.getJSONObject("info").optString("221"))
                        .put("remark", conversation.optString("content"))
                        .put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                                .format(new java.util.Date(conversation.optLong("time") * 1000)))
                        .put("readState", conversation.optInt("unread") > 0 ? "未读" : "已读")
                        .put("location", conversation.optInt("unread") > 0 ? "FF7050" : "999999")
                        .put("age", other.getJSONObject("info").optInt("21"))
                        .put("height", other.getJSONObject("info").optInt("110"))
                        .put("isFollowed", indexOf(followsOf(user), other.getString("uid")) >= 0 ? 1 : 0)
                        .put("isOnlineRemind", user.has("online_reminds")
                                && user.getJSONObject("online_reminds").has(other.getString("uid")) ? 1 : 0));
            }
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    // The asker's received encouragements before the cursor (lastId "0": from the newest), ten at
    // most, in the fields the love page reads; "isBack" 1 once the asker thanked for it.
    private JSONObject loveList(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        int before = parse(call.param("lastId"), 0);
        int pageSize = Math.max(1, parse(call.param("pageSize"), 10));
        JSONArray list = new JSONArray();
        for (int i = love.size() - 1; i >= 0 && list.length() < pageSize; i--) {
            JSONObject one = love.get(i);
            JSONObject from = server.users.get(one.getString("from"));
            if (one.getString("to").equals(user.getString("uid")) && from != null && (before == 0 || one.getInt("id") < before)) {
                JSONObject info = from.getJSONObject("info");
                list.put(new JSONObject().put("id", String.valueOf(one.getInt("id"))).put("uid", from.getString("uid"))
                        .put("platform", "cyvaza").put("pic", info.optString("221")).put("nickname", info.optString("1"))
                        .put("age", info.optInt("21")).put("height", info.optString("110"))
                        .put("sendtime", one.getString("time")).put("text", one.getString("text"))
                        .put("isBack", one.getInt("isBack")));
            }
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    // Thanks for a received encouragement ("backId", the asker's): it is marked answered and a new
    // encouragement goes to the sender ("touids").
    private JSONObject sendLove(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if (!server.users.containsKey(call.param("touids"))) {
            return BackendServer.refused(1, "no such user");
        }
        for (JSONObject one : love) {
            if (String.valueOf(one.getInt("id")).equals(call.param("backId")) && one.getString("to").equals(user.getString("uid"))) {
                one.put("isBack", 1);
            }
        }
        love.add(new JSONObject().put("id", love.size() + 1).put("from", user.getString("uid")).put("to", call.param("touids"))
                .put("text", "谢谢你的鼓励").put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()))
                .put("isBack", 1));
        return BackendServer.success(new JSONObject());
    }

    // The frames and the user's own (kept as "frame" on the user), in the fields the page reads.
    private JSONObject frameList(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject frames = data.getJSONObject("photo_frames");
        boolean member = user.optBoolean("member");
        return BackendServer.success(new JSONObject().put("name", user.getJSONObject("info").optString("1"))
                .put("avatar", user.getJSONObject("info").optString("221")).put("pic", user.optString("frame"))
                .put("linkcontent", member ? "保存炫彩头像框" : "开通钻石会员").put("go", member ? "" : "OrderActivity")
                .put("link", member ? "" : new JSONObject().put("productId", "member").put("payWay", "2").toString())
                .put("content", frames.getJSONArray("colorful")).put("charm", frames.getJSONArray("charm")));
    }

    // The frame "fid" of the kind becomes the user's frame; colorful ones are for members only.
    private JSONObject saveFrame(BackendServer.Call call, String kind) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if ("colorful".equals(kind) && !user.optBoolean("member")) {
            return BackendServer.refused(1, "炫彩头像框仅限钻石会员");
        }
        JSONArray frames = data.getJSONObject("photo_frames").getJSONArray(kind);
        for (int i = 0; i < frames.length(); i++) {
            if (String.valueOf(frames.getJSONObject(i).getInt("id")).equals(call.param("fid"))) {
                user.put("frame", frames.getJSONObject(i).getString("fpic"));
                return BackendServer.success(new JSONObject());
            }
        }
        return BackendServer.refused(1, "没有这个头像框");
    }

    // A like that the server took (retcode 1) is kept, with its time, for the relation lists.
    private Object keepLike(BackendServer.Call call, Object answer) throws JSONException {
        JSONObject user = server.userOf(call);
        if (answer instanceof JSONObject && ((JSONObject) answer).optInt("retcode") == 1 && user != null
                && !likes(user.getString("uid"), call.param("touid"))) {
            likes.add(new JSONObject().put("from", user.getString("uid")).put("to", call.param("touid"))
                    .put("time", System.currentTimeMillis() / 1000));
        }
        return answer;
    }

    // Follows "touid" (or stops following): the asker's "follows" list of uids.
    private JSONObject follow(BackendServer.Call call, boolean add) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String to = call.param("touid");
        if (!server.users.containsKey(to) || to.equals(user.getString("uid"))) {
            return BackendServer.refused(1, "没有这个用户");
        }
        JSONArray follows = followsOf(user);
        int at = indexOf(follows, to);
        if (add && at < 0) {
            follows.put(to);
        } else if (!add && at >= 0) {
            follows.remove(at);
        }
        return BackendServer.success(new JSONObject()).put("msg", add ? "关注成功" : "已取消关注");
    }

    // The user's follows ("follows", kept on the user as the flash chat's follow keeps them), at
    // first those of backend-data-lib-mine.json.
    private JSONArray followsOf(JSONObject user) throws JSONException {
        if (!user.has("follows")) {
            JSONArray seed = data.getJSONObject("follows").optJSONArray(user.getString("uid"));
            user.put("follows", new JSONArray(seed == null ? "[]" : seed.toString()));
        }
        return user.getJSONArray("follows");
    }

    private int follows(JSONObject user, String uid) throws JSONException {
        return indexOf(followsOf(user), uid);
    }

    private static int indexOf(JSONArray uids, String uid) throws JSONException {
        for (int i = 0; i < uids.length(); i++) {
            if (uids.getString(i).equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    // Whom the asker follows (mine), or who follows the asker (behind the service), a page at a
    // time, in UserRelationParser's fields with the area, whether the asker follows back
    // ("followed") and the row's button (1: text the user, who has a mobile; 0: a rose).
    private JSONObject followList(BackendServer.Call call, boolean mine) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject other : server.users.values()) {
            String otherUid = other.getString("uid");
            if (!otherUid.equals(uid) && (mine ? follows(user, otherUid) : follows(other, uid)) >= 0) {
                rows.add(row(uid, other, new JSONObject().put("time", 0)).put("area", city(otherUid))
                        .put("followed", follows(user, otherUid) >= 0 ? 1 : 0)
                        .put("buttonType", other.has("mobile") ? 1 : 0));
            }
        }
        if (!mine && !user.optBoolean("member")) {
            return BackendServer.success(summary(uid, rows));
        }
        return BackendServer.success(new JSONObject().put("isSer", 1).put("list", page(call, rows)));
    }

    private static JSONArray page(BackendServer.Call call, List<JSONObject> rows) {
        int page = Math.max(1, parse(call.param("page"), 1));
        int pageSize = Math.max(1, parse(call.param("pageSize"), 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageSize; i < rows.size() && i < page * pageSize; i++) {
            list.put(rows.get(i));
        }
        return list;
    }

    // The people of the asker's conversations ("chatFriends", is_best 1 for a best friend) and,
    // on the first page, the asker's best friends ("bestFriends"), in the numbered fields
    // ChatFriendsLoader reads: 2 sex, 3 nickname, 21 age, 112 height, 221 avatar, 274 platform.
    private JSONObject chatFriends(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray best = user.optJSONArray("best_friends") == null ? new JSONArray() : user.getJSONArray("best_friends");
        List<JSONObject> chatters = new ArrayList<>();
        JSONArray conversations = user.optJSONArray("im_conversations");
        for (int i = 0; conversations != null && i < conversations.length(); i++) {
            JSONObject other = server.users.get(conversations.getJSONObject(i).getString("uid"));
            if (other != null) {
                chatters.add(chatter(other).put("is_best", indexOf(best, other.getString("uid")) >= 0 ? 1 : 0));
            }
        }
        JSONArray bestFriends = new JSONArray();
        for (int i = 0; "1".equals(call.param("page")) && i < best.length(); i++) {
            if (server.users.containsKey(best.getString(i))) {
                bestFriends.put(chatter(server.users.get(best.getString(i))));
            }
        }
        return BackendServer.success(new JSONObject().put("bestFriends", bestFriends).put("chatFriends", page(call, chatters)));
    }

    private static JSONObject chatter(JSONObject other) throws JSONException {
        JSONObject info = other.getJSONObject("info");
        return new JSONObject().put("userID", other.getString("uid")).put("2", info.optString("2"))
                .put("3", info.optString("1")).put("21", info.optInt("21")).put("112", info.optInt("110"))
                .put("221", info.optString("221")).put("274", "cyvaza");
    }

    // type 1 makes "xid" one of the asker's best friends, 2 no longer.
    private JSONObject bestFriend(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String xid = call.param("xid");
        if (!server.users.containsKey(xid)) {
            return BackendServer.refused(1, "没有这个用户");
        }
        JSONArray best = user.optJSONArray("best_friends") == null ? new JSONArray() : user.getJSONArray("best_friends");
        int at = indexOf(best, xid);
        if ("1".equals(call.param("type")) && at < 0) {
            best.put(xid);
        } else if ("2".equals(call.param("type")) && at >= 0) {
            best.remove(at);
        }
        user.put("best_friends", best);
        return BackendServer.success(new JSONObject());
    }

    // The greetings the asker sent (data "greetings"), newest first: conversationStatus 1 while
    // unread (with the reason to write, "同城" for the same city), 2 once read.
    private JSONObject startedConversations(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        List<JSONObject> rows = new ArrayList<>();
        JSONArray greetings = data.getJSONArray("greetings");
        for (int i = greetings.length() - 1; i >= 0; i--) {
            JSONObject greeting = greetings.getJSONObject(i);
            JSONObject other = server.users.get(greeting.getString("to"));
            if (greeting.getString("from").equals(uid) && other != null) {
                rows.add(conversation(uid, other, greeting.getString("text"), greeting.getLong("time"))
                        .put("conversationStatus", greeting.getInt("read") == 1 ? 2 : 1)
                        .put("recommendReason", city(uid).equals(city(other.getString("uid"))) ? "同城" : ""));
            }
        }
        return BackendServer.success(new JSONObject().put("conversations", page(call, rows)));
    }

    // The asker's conversations as new contacts: locked ("isLock") or not, with the unread count.
    private JSONObject newContacts(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        List<JSONObject> rows = new ArrayList<>();
        JSONArray conversations = user.optJSONArray("im_conversations");
        for (int i = 0; conversations != null && i < conversations.length(); i++) {
            JSONObject one = conversations.getJSONObject(i);
            JSONObject other = server.users.get(one.getString("uid"));
            if (other != null) {
                rows.add(conversation(user.getString("uid"), other, one.optString("content"), one.optLong("time"))
                        .put("isLock", one.optBoolean("lock")).put("unread", one.optInt("unread")));
            }
        }
        return BackendServer.success(new JSONObject().put("conversations", page(call, rows)));
    }

    private static JSONObject conversation(String uid, JSONObject other, String text, long time) throws JSONException {
        String otherUid = other.getString("uid");
        String first = uid.compareTo(otherUid) < 0 ? uid : otherUid;
        return new JSONObject().put("conversationID", "c_" + first + "_" + (first.equals(uid) ? otherUid : uid))
                .put("userID", otherUid).put("userPlatform", "cyvaza").put("userName", other.getJSONObject("info").optString("1"))
                .put("userAvatar", other.getJSONObject("info").optString("221")).put("lastMessageDesc", text)
                .put("lastMessageCreateTime", time * 1000L);
    }

    // The user's charm records (data "charm_records"), each with its time in seconds.
    private List<JSONObject> charmRecords(String uid) throws JSONException {
        List<JSONObject> records = new ArrayList<>();
        JSONArray all = data.getJSONArray("charm_records");
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.getJSONObject(i);
            if (record.getString("uid").equals(uid)) {
                records.add(new JSONObject(record.toString()).put("time", now - record.getLong("days_ago") * 86400));
            }
        }
        return records;
    }

    // Charm gained in the last "days" days (0: all of it, with the gifts received).
    private int charm(JSONObject user, int days) throws JSONException {
        int charm = 0;
        long since = days == 0 ? 0 : System.currentTimeMillis() / 1000 - days * 86400L;
        for (JSONObject record : charmRecords(user.getString("uid"))) {
            charm += record.getLong("time") > since ? record.getInt("charm") : 0;
        }
        JSONObject received = user.optJSONObject("received");
        JSONArray gifts = server.data.getJSONArray("gifts");
        for (int i = 0; days == 0 && received != null && i < gifts.length(); i++) {
            charm += received.optInt(gifts.getJSONObject(i).getString("pid")) * gifts.getJSONObject(i).getInt("price");
        }
        return charm;
    }

    // The users of the board (sex "sex" and region "work_location", when given), best first by
    // the charm of the window of "type" (3: today, 2: this week, other: all).
    private List<JSONObject> board(BackendServer.Call call) throws JSONException {
        int days = "3".equals(call.param("type")) ? 1 : "2".equals(call.param("type")) ? 7 : 0;
        String sex = call.param("sex");
        String region = call.param("work_location");
        List<JSONObject> board = new ArrayList<>();
        for (JSONObject user : server.users.values()) {
            if ((sex.isEmpty() || sex.equals(user.getJSONObject("info").optString("2")))
                    && (region.isEmpty() || region.equals(data.getJSONObject("regions").optString(user.getString("uid"))))) {
                board.add(new JSONObject().put("user", user).put("charm", charm(user, days)));
            }
        }
        board.sort((a, b) -> Integer.compare(b.optInt("charm"), a.optInt("charm")));
        return board;
    }

    private JSONObject boardRow(JSONObject user, int charm) throws JSONException {
        JSONObject info = user.getJSONObject("info");
        int all = charm(user, 0);
        return new JSONObject().put("uid", user.getString("uid")).put("2", info.optString("2")).put("3", info.optString("1"))
                .put("21", info.optInt("21")).put("221", info.optString("221")).put("274", "cyvaza")
                .put("charm", charm).put("charm_grade", all / 100 + 1).put("charm_speed", String.valueOf(charm(user, 1)))
                .put("charm_up", charm(user, 1) >= 0 ? 1 : 0);
    }

    // The header of "quid"'s board: charm, level and the charm of the levels around it, today's
    // change and place on the board of all charm.
    private JSONObject myCharm(BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject user = server.users.get(call.param("quid"));
        if (user == null) {
            return BackendServer.refused(1, "没有这个用户");
        }
        int charm = charm(user, 0);
        int grade = charm / 100 + 1;
        String ranking = "未上榜";
        List<JSONObject> board = board(call);
        for (int i = 0; i < board.size(); i++) {
            ranking = board.get(i).getJSONObject("user") == user ? String.valueOf(i + 1) : ranking;
        }
        return BackendServer.success(new JSONObject()
                .put("q_user_charm", new JSONObject().put("photo", user.getJSONObject("info").optString("221"))
                        .put("selfcharm", charm).put("selfcharm_grade", grade).put("selfcharm_speed", String.valueOf(charm(user, 1)))
                        .put("selfcharm_gx", grade).put("selfcharm_gx_charm", (grade - 1) * 100)
                        .put("selfcharm_gy", grade + 1).put("selfcharm_gy_charm", grade * 100)
                        .put("selfcharm_today", charm(user, 1)).put("selfcharm_ranking", ranking)
                        // the share of the board below the user (social-d's charm page shows it)
                        .put("selfcharm_beat", ranking.matches("\\d+") ? (board.size() - Integer.parseInt(ranking)) * 100 / board.size() : 0))
                .put("notice", new JSONObject().put("is_show", 1).put("content", "收到的礼物和每日互动都会增加魅力值")));
    }

    // One page ("page_num" a page) of the board; the asker's own row first on the first page
    // when the asker is "quid" and on the board ("q_rank" its place).
    private JSONObject charmList(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        List<JSONObject> board = board(call);
        int page = Math.max(1, parse(call.param("page"), 1));
        int size = Math.max(1, parse(call.param("page_num"), 10));
        JSONArray rows = new JSONArray();
        int rank = 0;
        for (int i = 0; i < board.size(); i++) {
            rank = board.get(i).getJSONObject("user") == asker ? i + 1 : rank;
        }
        if (page == 1 && rank > 0 && asker.getString("uid").equals(call.param("quid"))) {
            rows.put(boardRow(asker, board.get(rank - 1).getInt("charm")));
        }
        for (int i = (page - 1) * size; i < board.size() && i < page * size; i++) {
            rows.put(boardRow(board.get(i).getJSONObject("user"), board.get(i).getInt("charm")));
        }
        return BackendServer.success(new JSONObject().put("data_finish", page * size >= board.size() ? 1 : 0)
                .put("q_rank", rank).put("user_arr", rows));
    }

    // The asker's charm records, newest first, a page at a time, with this week's and month's sums.
    private JSONObject charmRecord(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        List<JSONObject> records = charmRecords(user.getString("uid"));
        records.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        int page = Math.max(1, parse(call.param("page"), 1));
        int size = Math.max(1, parse(call.param("page_num"), 10));
        JSONArray list = new JSONArray();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        for (int i = (page - 1) * size; i < records.size() && i < page * size; i++) {
            JSONObject record = records.get(i);
            list.put(new JSONObject().put("id", String.valueOf(i + 1)).put("charm", String.valueOf(record.getInt("charm")))
                    .put("type", record.getString("type")).put("type_name", record.getString("type_name"))
                    .put("senddate", format.format(new java.util.Date(record.getLong("time") * 1000))));
        }
        return BackendServer.success(new JSONObject().put("data_finish", page * size >= records.size() ? 1 : 0)
                .put("week_charm", String.valueOf(charm(user, 7)))
                .put("month_charm", String.valueOf(charm(user, 30))).put("list", list));
    }

    // The mine tab with a grid of the relation pages after its own rows.
    private Object relationRows(BackendServer.Call call, Object answer) throws JSONException {
        JSONObject user = server.userOf(call);
        if (answer instanceof JSONObject && ((JSONObject) answer).optInt("retcode") == 1 && user != null) {
            JSONArray items = new JSONArray()
                    .put(item("喜欢", "LikeActivity"))
                    .put(item("浏览记录", "VisitActivity"))
                    .put(item("谁看过我", "VisitMeActivity"))
                    .put(item("我联系过的", "MyContactedListActivity"))
                    .put(item("爱的鼓励", "LoveEncourageActivity"))
                    .put(item("头像框", "PhotoFrameActivity"))
                    .put(item("联系人", "ContactsActivity"))
                    .put(item("礼物商城", "GiftMallListActivity"))
                    .put(new JSONObject().put("name", "魅力榜").put("jump", new JSONObject().put("go", "CharmActivity")
                            .put("uid", user.getString("uid")).put("sex", user.getJSONObject("info").optString("2")).toString()));
            ((JSONObject) answer).getJSONObject("data").getJSONArray("body")
                    .put(new JSONObject().put("layout", 1).put("title", "我的关系").put("items", items));
        }
        return answer;
    }

    // The gift mall: every gift the server sells, in one module, for a logged-in asker.
    private JSONObject giftMall(BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray gifts = server.data.getJSONArray("gifts");
        JSONArray content = new JSONArray();
        for (int i = 0; i < gifts.length(); i++) {
            JSONObject gift = gifts.getJSONObject(i);
            content.put(new JSONObject().put("pid", gift.getString("pid")).put("name", gift.getString("name"))
                    .put("pic", gift.getString("pic")).put("price", String.valueOf(gift.getInt("price")))
                    .put("discount", gift.getInt("price") + "金币").put("combonum", 0));
        }
        return BackendServer.success(new JSONObject().put("list",
                new JSONArray().put(new JSONObject().put("title", "全部礼物").put("content", content))));
    }

    private static JSONObject item(String name, String go) throws JSONException {
        return new JSONObject().put("name", name).put("jump", new JSONObject().put("go", go).toString());
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // Who contacted the asker, paged (Api/Msg/getRelationMe, "page", "pagesize"): the senders as
    // contactedMe finds them, in a "list" with "isSer" 1; a user who is no member gets their count
    // and the member order's link instead ("isSer" 0).
    private JSONObject relationMe(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray senders = senders(user);
        if (!user.optBoolean("member")) {
            return BackendServer.success(new JSONObject().put("isSer", 0).put("countnum", senders.length())
                    .put("go", "OrderActivity")
                    .put("link", new JSONObject().put("productId", "member").put("payWay", "2").toString()));
        }
        int page = Math.max(1, parse(call.param("page"), 1));
        int pageSize = Math.max(1, parse(call.param("pagesize"), 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageSize; i < senders.length() && i < page * pageSize; i++) {
            list.put(senders.get(i));
        }
        return BackendServer.success(new JSONObject().put("isSer", 1).put("list", list));
    }

    // The asker's gray (A/B) cases (Api/Level/grayUserSet): each case of "gray_cases" whose
    // "uids" hold the asker, or that has no "uids" (everyone's), as {caseId, strategy}.
    private JSONObject grayCases(BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray all = data.getJSONArray("gray_cases");
        JSONArray cases = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject grayCase = all.getJSONObject(i);
            JSONArray uids = grayCase.optJSONArray("uids");
            boolean gray = uids == null;
            for (int u = 0; uids != null && u < uids.length(); u++) {
                gray |= uids.getString(u).equals(user.getString("uid"));
            }
            if (gray) {
                cases.put(new JSONObject().put("caseId", grayCase.getString("caseId"))
                        .put("strategy", new JSONObject().put("strategyId", grayCase.getString("strategyId"))
                                .put("ext", grayCase.optString("ext"))));
            }
        }
        return BackendServer.success(new JSONObject().put("cases", cases));
    }
}
