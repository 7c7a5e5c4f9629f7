package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's routes for part re (registered by BackendServer): the paths of re's
 * requests (com.cyvaza.j_libs.core.LibRequest and the pages' requests on it), named by us where the
 * first commit names none; its data (the chat rooms with their members and topics, the rooms'
 * latest lines) in backend-data-re.json. The hot and interest groups are the rooms of room type 1
 * and 2; a room's members are those of the other sex than the asker ("uid"); a topic option chosen
 * is kept per room and user, and the options are answered with their counts. An ad click's report
 * is kept as a count per ad; the ad lists are empty (no ads are shown); the traffic report is kept per
 * user ("flow_log:<uid>"); the register page is told both ways are open (type 3), and an e-mail
 * that is malformed or a user's already is refused. The member plan's sign-in grid (app.php
 * usercenter/getsigntoday) reads today's sign-ins of the program's discover page; the sesame
 * authorisation page's mobile (app.php sesame/addzmxy) is kept on the user, and so is the own sesame
 * credit page's show setting (sesame/setisshow, 1 shown or 2 hidden). The member plan's
 * index (Api/LoveCamp/signIndex) is computed from the users' sign-ins; its call board is the data's.
 */
public final class ReRoutes {

    private ReRoutes() {
    }

    static void register(BackendServer server) {
        JSONObject data = BackendServer.readData("backend-data-re.json");
        BackendServer.Route app = server.routes.get("/app.php");
        BackendServer.Route signInToday = server.routes.get("/Api/LoveCamp/signInToday");
        server.routes.put("/app.php", call -> "usercenter".equals(call.param("action")) && "getsigntoday".equals(call.param("fun"))
                ? signInsToday(signInToday, call)
                : "sesame".equals(call.param("action")) && "addzmxy".equals(call.param("fun")) ? bindZmxy(server, call)
                : "sesame".equals(call.param("action")) && "setisshow".equals(call.param("fun")) ? setShowSetting(server, call)
                : app.answer(call));
        server.routes.put("/Api/Advert/click", call -> {
            String key = "advert_click:" + call.param("ad_id");
            int clicks = Integer.parseInt(server.store.getOrDefault(key, "0")) + 1;
            server.store.put(key, String.valueOf(clicks));
            return BackendServer.success(new JSONObject().put("clicks", clicks));
        });
        server.routes.put("/Api/Advert/list", call -> listAnswer(new JSONArray()));
        server.routes.put("/Api/Log/flow", call -> {
            server.store.put("flow_log:" + call.param("log").split(",")[0], call.param("log"));
            return BackendServer.success(new JSONObject());
        });
        server.routes.put("/Api/Chatroom/showlist", call -> listAnswer(rooms(data, "1")));
        server.routes.put("/Api/Chatroom/morelist", call -> listAnswer(rooms(data, "2")));
        server.routes.put("/Api/Chatroom/msg", call -> listAnswer(data.getJSONArray("lines")));
        server.routes.put("/Api/Chatroom/getmembers", call -> members(server, data, call));
        server.routes.put("/Api/Chatroom/selecttopic", call -> selectTopic(server, data, call));
        server.routes.put("/Api/Chatroom/roomdesc", call -> roomDesc(server, data, call));
        server.routes.put("/Api/Chatroom/action", call -> BackendServer.success(new JSONObject()));
        server.routes.put("/Api/Reglogin/regType", call -> BackendServer.success(new JSONObject().put("type", 3)));
        server.routes.put("/Api/Reglogin/checkEmail", call -> {
            String email = BackendServer.decodeRandomized(call.param("v2_email"));
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) {
                return BackendServer.refused(-1, "邮箱格式不正确");
            }
            for (JSONObject user : server.users.values()) {
                if (email.equalsIgnoreCase(user.optString("email"))) {
                    return BackendServer.refused(-1, "该邮箱已注册");
                }
            }
            return BackendServer.success(new JSONObject());
        });
        server.routes.put("/Api/LoveCamp/signIndex", call -> signIndex(server, server.userOf(call)));
        server.routes.put("/Api/LoveCamp/callBoard", call -> server.userOf(call) == null ? BackendServer.refused(100, "token missing or unknown")
                : BackendServer.success(new JSONObject().put("list", data.getJSONArray("call_board"))));
        registerTasks(server);
    }

    // The task center (app.php usercenter/listtask) and its phone binding (app.php mobilebang:
    // checkbang, sendmsg, addbang), on the app.php routes before them; the reliability pages; the
    // gift pages (app.php giftsystemnew); the member club's state (is_member, member_count) and its
    // member match.
    private static void registerTasks(BackendServer server) {
        BackendServer.Route app = server.routes.get("/app.php");
        server.routes.put("/app.php", call -> {
            if ("usercenter".equals(call.param("action")) && "listtask".equals(call.param("fun"))) {
                return tasks(server, server.userOf(call));
            }
            if (!"mobilebang".equals(call.param("action"))) {
                return app.answer(call);
            }
            JSONObject user = server.userOf(call);
            if (user == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            return "checkbang".equals(call.param("fun")) ? (user.optString("mobile").isEmpty() ? BackendServer.success(new JSONObject())
                    : BackendServer.refused(1, "您已绑定手机"))
                    : "sendmsg".equals(call.param("fun")) ? sendBindCode(server, user, call.param("phoneid"))
                    : "addbang".equals(call.param("fun")) ? bindMobile(server, user, call.param("phoneid"), call.param("code"))
                    : app.answer(call);
        });
        server.routes.put("/Api/Userinfo/reliabilityDimension", call -> reliabilityDimension(server, server.users.get(call.param("toid"))));
        BackendServer.Route gifts = server.routes.get("/app.php");
        server.routes.put("/app.php", call -> "giftsystemnew".equals(call.param("action")) ? giftSystem(server, call) : gifts.answer(call));
        server.routes.put("/Api/MemberClub/info", call -> {
            JSONObject user = server.userOf(call);
            if (user == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            int members = 0;
            for (JSONObject other : server.users.values()) {
                members += other.optBoolean("member") ? 1 : 0;
            }
            return BackendServer.success(new JSONObject().put("is_member", user.optBoolean("member") ? 1 : 0).put("member_count", members));
        });
        // the member match: the users of the other sex than the member asking (a non-member is refused)
        server.routes.put("/Api/MemberClub/memberMatch", call -> {
            JSONObject user = server.userOf(call);
            if (user == null || !user.optBoolean("member")) {
                return user == null ? BackendServer.refused(100, "token missing or unknown") : BackendServer.refused(0, "开通会员后可查看会员匹配");
            }
            String sex = user.getJSONObject("info").optString("2");
            JSONArray list = new JSONArray();
            for (JSONObject other : server.users.values()) {
                JSONObject info = other.getJSONObject("info");
                if (other != user && !sex.equals(info.optString("2"))) {
                    list.put(new JSONObject().put("uid", other.getString("uid")).put("nickname", info.optString("1"))
                            .put("age", info.optInt("21")).put("height", info.optString("110")).put("intro", info.optString("231"))
                            .put("avatar", info.optString("221")));
                }
            }
            return BackendServer.success(new JSONObject().put("list", list));
        });
    }

    // app.php's giftsystemnew (part re's gift pages) on the program's gift routes: listowngift the
    // backpack (Api/Gift/listOwnGift) as "list"; singlesendgift a backpack gift ("pid") to "toid"
    // (Api/Gift/singleSendGift); bagdetail (named by us) a gift bag of backend-data-re.json by its "pid";
    // buygift a gift ("cid", else "pid") with coins (Api/Gift/buyGift), a
    // gift bag of backend-data-re.json ("gift_bags") for its price with all its gifts, to "toid"
    // when given, else into the backpack.
    private static Object giftSystem(BackendServer server, BackendServer.Call call) throws JSONException {
        java.util.Map<String, String> params = new java.util.HashMap<>(call.params);
        params.put("touid", call.param("toid"));
        JSONObject sender = server.users.get(call.param("uid"));
        if (call.param("token").isEmpty() && sender != null) {
            // the gift pages name their user by "uid" alone
            params.put("token", sender.optString("token"));
        }
        String fun = call.param("fun");
        if ("listowngift".equals(fun)) {
            JSONObject answer = (JSONObject) server.routes.get("/Api/Gift/listOwnGift").answer(new BackendServer.Call(call.path, call.query, params));
            JSONObject found = answer.optJSONObject("data");
            return found == null ? answer : BackendServer.success(new JSONObject().put("list", found.getJSONArray("data")));
        }
        if ("singlesendgift".equals(fun)) {
            params.put("bid", "");
            return server.routes.get("/Api/Gift/singleSendGift").answer(new BackendServer.Call(call.path, call.query, params));
        }
        if ("bagdetail".equals(fun)) {
            JSONObject bag = giftBag(call.param("pid"));
            return bag == null ? BackendServer.refused(0, "unknown bag") : BackendServer.success(bag);
        }
        if (!"buygift".equals(fun)) {
            return BackendServer.refused(0, "unknown fun");
        }
        JSONObject bag = giftBag(call.param("pid"));
        if (!call.param("cid").isEmpty() || bag == null) {
            params.put("pid", call.param("cid").isEmpty() ? call.param("pid") : call.param("cid"));
            return server.routes.get("/Api/Gift/buyGift").answer(new BackendServer.Call(call.path, call.query, params));
        }
        JSONObject user = server.userOf(new BackendServer.Call(call.path, call.query, params));
        JSONObject to = server.users.get(call.param("toid"));
        if (user == null || (!call.param("toid").isEmpty() && to == null)) {
            return BackendServer.refused(0, "unknown user or receiver");
        }
        if (user.getInt("coins") < bag.getInt("price")) {
            return BackendServer.refused(0, "金币不足，无法购买" + bag.getString("name"));
        }
        user.put("coins", user.getInt("coins") - bag.getInt("price"));
        JSONArray contents = bag.getJSONArray("gifts");
        for (int i = 0; i < contents.length(); i++) {
            JSONObject gift = server.gift(contents.getJSONObject(i).getString("pid"));
            if (to != null) {
                server.receive(to, user, gift, 1);
            } else {
                JSONObject item = BackendServer.backpackItem(user, "", gift.getString("pid"));
                if (item == null) {
                    item = new JSONObject().put("bid", "b" + java.util.UUID.randomUUID()).put("pid", gift.getString("pid")).put("amount", 0);
                    user.getJSONArray("backpack").put(item);
                }
                item.put("amount", item.getInt("amount") + 1);
            }
        }
        return BackendServer.success(new JSONObject().put("coins", user.getInt("coins")))
                .put("msg", to == null ? "已购买" + bag.getString("name") : "已送出" + bag.getString("name"));
    }

    /** A gift bag of backend-data-re.json by its pid, or null. */
    static JSONObject giftBag(String pid) throws JSONException {
        JSONArray bags = BackendServer.readData("backend-data-re.json").getJSONArray("gift_bags");
        for (int i = 0; i < bags.length(); i++) {
            if (bags.getJSONObject(i).getString("pid").equals(pid)) {
                return bags.getJSONObject(i);
            }
        }
        return null;
    }

    // The reliability pages' dimensions of a user (their values 100 when done, else 0; the sign-in
    // the days signed of the last seven), its score the program's reliability score and the share
    // of users with a lower one.
    private static JSONObject reliabilityDimension(BackendServer server, JSONObject user) throws JSONException {
        if (user == null) {
            return BackendServer.refused(0, "unknown toid");
        }
        JSONObject auth = user.getJSONObject("auth");
        int score = BackendServer.reliabilityRows(user, false, new JSONArray());
        int lower = 0;
        for (JSONObject other : server.users.values()) {
            lower += BackendServer.reliabilityRows(other, false, new JSONArray()) < score ? 1 : 0;
        }
        JSONArray dates = user.optJSONArray("sign_dates");
        int signed = 0;
        for (int i = 0; dates != null && i < dates.length(); i++) {
            signed += java.time.LocalDate.parse(dates.getString(i)).isAfter(java.time.LocalDate.now().minusDays(7)) ? 1 : 0;
        }
        JSONObject primary = new JSONObject()
                .put("firstName", "实名认证").put("firstValue", auth.optInt("idcard_status") == 1 ? 100 : 0)
                .put("secondName", "芝麻认证").put("secondValue", auth.optInt("sesame_status") == 1 ? 100 : 0)
                .put("thirdName", "头像").put("thirdValue", user.getJSONObject("info").optString("221").isEmpty() ? 0 : 100)
                .put("fourthName", "支付宝认证").put("fourthValue", auth.optInt("ali_auth_status") == 1 ? 100 : 0);
        JSONObject secondary = new JSONObject()
                .put("firstName", "会员").put("firstValue", user.optBoolean("member") ? 100 : 0)
                .put("secondName", "手机绑定").put("secondValue", user.optString("mobile").isEmpty() ? 0 : 100)
                .put("thirdName", "签到").put("thirdValue", Math.min(7, signed) * 100 / 7);
        return BackendServer.success(new JSONObject().put("actualScore", score).put("percentage", lower * 100 / server.users.size())
                .put("primary", primary).put("secondary", secondary));
    }

    // The user's tasks: the newcomer tasks (an avatar, info 221; a mobile, page 206000) and the
    // daily sign-in (the sign wall, page 201000), each done (status 4) or not (0).
    private static JSONObject tasks(BackendServer server, JSONObject user) throws JSONException {
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray dates = user.optJSONArray("sign_dates");
        boolean signedToday = false;
        for (int i = 0; dates != null && i < dates.length(); i++) {
            signedToday |= java.time.LocalDate.now().toString().equals(dates.getString(i));
        }
        JSONObject info = user.optJSONObject("info");
        JSONArray newcomer = new JSONArray()
                .put(task("avatar", "上传头像", "奖励20积分", info != null && !info.optString("221").isEmpty(), 0))
                .put(task("mobile", "绑定手机", "奖励20积分", !user.optString("mobile").isEmpty(), 206000));
        JSONArray daily = new JSONArray().put(task("signin", "每日签到", "奖励5积分", signedToday, 201000));
        return BackendServer.success(new JSONObject().put("list", new JSONArray()
                .put(new JSONObject().put("title", "新手任务").put("list", newcomer))
                .put(new JSONObject().put("title", "日常任务").put("list", daily))));
    }

    private static JSONObject task(String id, String title, String reward, boolean done, int go) throws JSONException {
        return new JSONObject().put("id", id).put("title", title).put("reward", reward).put("status", done ? 4 : 0).put("go", go);
    }

    // A five-digit code for a number (11 digits from 1) no user has; no SMS gateway is reached, so
    // it is printed and kept ("bindcode:<uid>:<mobile>", read back by bindCode).
    private static JSONObject sendBindCode(BackendServer server, JSONObject user, String mobile) throws JSONException {
        if (!mobile.matches("1\\d{10}")) {
            return BackendServer.refused(1, "手机号码格式不正确");
        }
        for (JSONObject other : server.users.values()) {
            if (mobile.equals(other.optString("mobile"))) {
                return BackendServer.refused(1, "该手机号已被绑定");
            }
        }
        String code = String.format("%05d", new java.security.SecureRandom().nextInt(100000));
        server.store.put("bindcode:" + user.optString("uid") + ":" + mobile, code);
        System.out.println("backend stand-in SMS to " + mobile + " (bind): " + code);
        return BackendServer.success(new JSONObject());
    }

    // The number bound to the user when the code is the one sent for it (used up).
    private static JSONObject bindMobile(BackendServer server, JSONObject user, String mobile, String code) throws JSONException {
        String key = "bindcode:" + user.optString("uid") + ":" + mobile;
        if (code.isEmpty() || !code.equals(server.store.get(key))) {
            return BackendServer.refused(1, "验证码错误");
        }
        server.store.remove(key);
        user.put("mobile", mobile);
        return BackendServer.success(new JSONObject().put("mobile", mobile));
    }

    /** The last phone binding code this server sent the user for the number, or null. */
    public static String bindCode(BackendServer server, String uid, String mobile) {
        return server.store.get("bindcode:" + uid + ":" + mobile);
    }

    /** The mobile bound to the user, or "" when none. */
    public static String mobile(BackendServer server, String uid) {
        JSONObject user = server.users.get(uid);
        return user == null ? "" : user.optString("mobile");
    }

    // The member plan's index: the user's days signed in a row up to today (or yesterday), the
    // users signed in today (their sign_dates, kept by Api/LoveCamp/signIn), the newcomer tasks not
    // done (an avatar, info 221; a mobile; today's sign-in) and whether today is signed ("1").
    private static JSONObject signIndex(BackendServer server, JSONObject user) throws JSONException {
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String today = java.time.LocalDate.now().toString();
        int todayCount = 0;
        for (JSONObject other : server.users.values()) {
            JSONArray dates = other.optJSONArray("sign_dates");
            for (int i = 0; dates != null && i < dates.length(); i++) {
                if (today.equals(dates.getString(i))) {
                    todayCount++;
                    break;
                }
            }
        }
        JSONArray dates = user.optJSONArray("sign_dates");
        java.util.Set<String> signed = new java.util.HashSet<>();
        for (int i = 0; dates != null && i < dates.length(); i++) {
            signed.add(dates.getString(i));
        }
        boolean signedToday = signed.contains(today);
        int serial = 0;
        for (java.time.LocalDate day = signedToday ? java.time.LocalDate.now() : java.time.LocalDate.now().minusDays(1);
                signed.contains(day.toString()); day = day.minusDays(1)) {
            serial++;
        }
        JSONObject info = user.optJSONObject("info");
        int unfinished = (info == null || info.optString("221").isEmpty() ? 1 : 0)
                + (user.optString("mobile").isEmpty() ? 1 : 0) + (signedToday ? 0 : 1);
        return BackendServer.success(new JSONObject().put("continuousDays", String.valueOf(serial))
                .put("todayCount", String.valueOf(todayCount)).put("unfinishedCount", String.valueOf(unfinished))
                .put("signedToday", signedToday ? "1" : "0"));
    }

    /** How many clicks of the ad the server has been told of. */
    public static int clicks(BackendServer server, String adId) {
        return Integer.parseInt(server.store.getOrDefault("advert_click:" + adId, "0"));
    }

    /** The topic option the user chose in the room, or null. */
    public static String chosenTopic(BackendServer server, String roomId, String uid) {
        return server.store.get("topic:" + roomId + ":" + uid);
    }

    private static JSONObject listAnswer(JSONArray list) throws JSONException {
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("data", list);
    }

    private static JSONArray rooms(JSONObject data, String roomType) throws JSONException {
        JSONArray rooms = new JSONArray();
        JSONArray all = data.getJSONArray("rooms");
        for (int i = 0; i < all.length(); i++) {
            if (roomType.equals(all.getJSONObject(i).optString("roomtype"))) {
                rooms.put(all.getJSONObject(i));
            }
        }
        return rooms;
    }

    private static JSONObject room(JSONObject data, String roomId) throws JSONException {
        JSONArray all = data.getJSONArray("rooms");
        for (int i = 0; i < all.length(); i++) {
            if (roomId.equals(all.getJSONObject(i).optString("roomid"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject members(BackendServer server, JSONObject data, BackendServer.Call call) throws JSONException {
        JSONObject room = room(data, call.param("rid"));
        if (room == null) {
            return BackendServer.refused(-1, "聊天室不存在");
        }
        JSONObject asker = server.users.get(call.param("uid"));
        String askerSex = asker == null ? "" : asker.getJSONObject("info").optString("2");
        JSONArray members = new JSONArray();
        JSONArray uids = room.getJSONArray("members");
        for (int i = 0; i < uids.length(); i++) {
            JSONObject user = server.users.get(uids.getString(i));
            if (user == null) {
                continue;
            }
            JSONObject info = user.getJSONObject("info");
            if (!askerSex.isEmpty() && askerSex.equals(info.optString("2"))) {
                continue;
            }
            members.put(new JSONObject().put("uid", user.getString("uid")).put("nickname", info.optString("1"))
                    .put("sex", info.optString("2")).put("age", info.optInt("21")).put("avatar", ""));
        }
        return listAnswer(members);
    }

    private static JSONObject roomDesc(BackendServer server, JSONObject data, BackendServer.Call call) throws JSONException {
        JSONObject room = room(data, call.param("rid"));
        if (room == null) {
            return BackendServer.refused(-1, "聊天室不存在");
        }
        JSONArray members = new JSONArray();
        JSONArray uids = room.getJSONArray("members");
        for (int i = 0; i < uids.length(); i++) {
            JSONObject user = server.users.get(uids.getString(i));
            if (user != null) {
                JSONObject info = user.getJSONObject("info");
                members.put(new JSONObject().put("uid", user.getString("uid")).put("nickname", info.optString("1"))
                        .put("sex", info.optString("2")).put("avatar", ""));
            }
        }
        return BackendServer.success(new JSONObject().put("name", room.optString("name"))
                .put("desc", room.optString("desc")).put("members", members));
    }

    private static JSONObject selectTopic(BackendServer server, JSONObject data, BackendServer.Call call) throws JSONException {
        JSONObject room = room(data, call.param("roomid"));
        JSONArray topic = room == null ? null : room.optJSONArray("topic");
        if (topic == null) {
            return BackendServer.refused(-1, "该群没有话题");
        }
        String option = call.param("optionid");
        boolean known = false;
        for (int i = 0; i < topic.length(); i++) {
            known |= option.equals(topic.getJSONObject(i).optString("id"));
        }
        if (!known) {
            return BackendServer.refused(-1, "没有这个选项");
        }
        server.store.put("topic:" + call.param("roomid") + ":" + call.param("uid"), option);
        JSONArray options = new JSONArray();
        String prefix = "topic:" + call.param("roomid") + ":";
        for (int i = 0; i < topic.length(); i++) {
            JSONObject item = new JSONObject(topic.getJSONObject(i).toString());
            int count = 0;
            for (java.util.Map.Entry<String, String> entry : server.store.entrySet()) {
                if (entry.getKey().startsWith(prefix) && entry.getValue().equals(item.optString("id"))) {
                    count++;
                }
            }
            options.put(item.put("count", count).put("selected", option.equals(item.optString("id")) ? 1 : 0));
        }
        return new JSONObject().put("retcode", 1).put("msg", "已选择").put("data", options);
    }

    // app.php's usercenter/getsigntoday (the member plan's sign-in grid): today's sign-ins as the
    // program's discover page has them (Api/LoveCamp/signInToday, all its pages), "pagenum" a page
    // (60 when not given) from "page" 1.
    private static Object signInsToday(BackendServer.Route signInToday, BackendServer.Call call) throws JSONException {
        JSONArray all = new JSONArray();
        for (int page = 1; ; page++) {
            java.util.Map<String, String> params = new java.util.HashMap<>(call.params);
            params.put("page", String.valueOf(page));
            JSONObject answer = (JSONObject) signInToday.answer(new BackendServer.Call(call.path, call.query, params));
            JSONObject found = answer.optJSONObject("data");
            if (answer.optInt("retcode") != 1) {
                return answer;
            }
            JSONArray list = found == null ? null : found.optJSONArray("list");
            if (list == null || list.length() == 0) {
                break;
            }
            for (int i = 0; i < list.length(); i++) {
                all.put(list.get(i));
            }
        }
        int page = Math.max(1, BackendServer.parseInt(call.param("page"), 1));
        int size = Math.max(1, BackendServer.parseInt(call.param("pagenum"), 60));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < all.length() && i < page * size; i++) {
            rows.put(all.get(i));
        }
        return BackendServer.success(new JSONObject().put("list", rows));
    }

    // app.php's sesame/addzmxy (the sesame credit's authorisation page): the mobile ("mobile", 11
    // digits from 1) kept as the user's ("uid") sesame mobile, answered with the parameters the
    // credit SDK's authorisation takes (the uid and mobile, Base64) and their MD5 as the sign.
    private static JSONObject bindZmxy(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.users.get(call.param("uid"));
        if (user == null) {
            return BackendServer.refused(100, "unknown uid");
        }
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return BackendServer.refused(1, "手机号码格式不正确");
        }
        user.put("zmxy_mobile", mobile);
        String params = java.util.Base64.getEncoder().encodeToString(
                ("uid=" + call.param("uid") + "&mobile=" + mobile).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String sign;
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(params.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            sign = String.format("%032x", new java.math.BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return BackendServer.success(new JSONObject().put("appId", "cyvaza-re").put("params", params).put("sign", sign));
    }

    /** The mobile the user's sesame credit is bound to (app.php sesame/addzmxy), or "" when none. */
    public static String sesameMobile(BackendServer server, String uid) {
        JSONObject user = server.users.get(uid);
        return user == null ? "" : user.optString("zmxy_mobile");
    }

    // app.php's sesame/setisshow (one's own sesame credit page): whether others see the credit
    // ("isshow" 1 shown, 2 hidden), kept for the user "uid" as "zmxy_isshow".
    private static JSONObject setShowSetting(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.users.get(call.param("uid"));
        if (user == null) {
            return BackendServer.refused(100, "unknown uid");
        }
        String isShow = call.param("isshow");
        if (!"1".equals(isShow) && !"2".equals(isShow)) {
            return BackendServer.refused(-1, "isshow: 1 shown or 2 hidden");
        }
        user.put("zmxy_isshow", Integer.parseInt(isShow));
        return BackendServer.success(new JSONObject().put("isshow", user.getInt("zmxy_isshow")));
    }

    /** The user's own sesame credit show setting (app.php sesame/setisshow), 0 when none was kept. */
    public static int sesameShowSetting(BackendServer server, String uid) {
        JSONObject user = server.users.get(uid);
        return user == null ? 0 : user.optInt("zmxy_isshow");
    }
}
