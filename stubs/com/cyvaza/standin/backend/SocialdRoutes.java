package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The backend stand-in's routes for part social-d (registered by BackendServer): the register and
 * find-password pages of the program's login (libs/login RegistActivity, UserinfoFillActivity,
 * FindByMobile1Activity, FindByMobile2Activity; com/cyvaza/register and com/cyvaza/login are other
 * versions of them, not built). An SMS code (sendCode) is a random six digits (or "code_length" digits) kept per purpose
 * ("type") and number; no SMS gateway is reached, so this server prints the message it would send
 * and {@link #smsCode} reads it back. A register with its code makes a new user of this server with
 * the form's profile and logs it in; a find-password code is checked, and the reset replaces the
 * user's password and logs it in; a bind (the phone row of one's own page opens libs/login's
 * BindPhoneActivity) gives the token's user the number; the e-mail find-password page sends a
 * reset mail to a user's address. A password set here is kept as the SHA-1 the app sends, which
 * the password login then answers for too; the code login ("code") takes the number's "jylogin"
 * code. Refusals carry "next": 1, the app's "show the message" action. Random nicknames leave out
 * those that users have. The sesame credit pages (com/cyvaza/sesamecredit, and lib/profile's copy):
 * app.php action=sesame; "addnewzmxy" answers a mobile of 11 digits with the parameters the credit
 * service's authorisation takes (signed with SHA-1 here) and keeps the number; "zmxyback" takes a
 * completed authorisation (sesame_status 1, a score of 550 to 749 from the uid); "zmxyinfo" answers
 * a user's score, or type 1 "未授权" before that. The matchmaker's pages (com/cyvaza/matchmaker):
 * Api/Matchmaker/matchFriends pages (20 a page) the users that the token's user and they both
 * liked (the match tab's swipes); Api/Matchmaker/report sums those swipes up: a summary (type 110),
 * the pairs made (111) and who liked the user (112), each with the users' avatars; its wires:
 * recommendWires (up to five users of the other sex not yet wired, shuffled, with their profiles
 * from the data's "wire_profiles"), pushWires (one uid or a JSON array, each wire kept),
 * receivedWires (20 a page, those who wired the user; the data's "wires" are kept at start; "type"
 * manpower: those the user wired, not wired back; finished: wired both ways). Api/Userinfo/deletePhoto
 * drops one of the user's photos by "pid" (myhome's photo browser; a user with none kept has the data's
 * "life_photos" then). Find the fate
 * (com/cyvaza/findthefate): Api/FindFate/search, ten a day, finds the next user of the other sex
 * whom the user has not found in the last seven days (-1 when there is none, -2 when the day's ten
 * are used; "rest" is what is left) and keeps the find; weekList pages (20) the last seven days'
 * finds, newest first; discard drops one find by its id. The user statistics service's record
 * files (statistics/JY_CyvaZaStatisticsService) are posted to statistics/clientEventstatistics:
 * their lines (one event each) are kept in order ({@link #statisticsLines}). The expression shop
 * (com/cyvaza/expression), from backend-data-social-d.json: Api/Expression/packList, packDetail (by
 * "id"), authorPacks (by "author"); each package downloads from this server's /files/expression-<id>.zip, a zip of
 * its "<id>-config.txt" (the package's name) and one small picture per expression. The member
 * club's video list, Api/MemberClub/videoList: the data's "member_videos", 10 a page, for a
 * logged-in user. The wish pages (com/cyvaza/wish), from the data's "wish_types", "wishes" and
 * "wish_danmaku" (each type's and wish's picture a square of its colour at /files/wish-*.png):
 * Api/Wish/types; list (the danmaku lines, and the newest five shared wishes of others);
 * uploadPic (the picture kept, its number "pid"); publish (a known type, a text of 1 to 60, an
 * uploaded picture: the wish kept, shared when "share" is 1); sendDanmaku (the line added);
 * replyWish (a random wish of the type not the asker's, its "key"); reply (kept on that wish).
 * The topic pages (com/cyvaza/topic), from the data's "fate_topics" (paths named by us): Api/Topic/list
 * (10 a page, the sponsored ones first, with "total" pages; each with its comment count as "joinCount"
 * and its newest comment), detail (by "topicId": its author's nickname), comments (10 a page, newest
 * first, with "totalPage", the authors' basics and the asker's praise and step), comment (kept on the
 * topic; an empty one refused), like (type "like" or "step": the asker's praise or step of a comment
 * turned on or off, "status" the new state). A topic sponsored through Api/Dynamic/sponsorTopic
 * joins the list.
 */
public final class SocialdRoutes {

    private static final String[] NICKNAMES = {"Morning Tea", "Blue Kite", "Quiet River", "Maple",
            "Little Star", "Paper Boat", "North Wind", "Orange Cat"};

    private static final Random RANDOM = new Random();

    private SocialdRoutes() {
    }

    static void register(BackendServer server) {
        server.routes.put("/Api/Reglogin/sendCode", call -> sendCode(server, call));
        server.routes.put("/Api/Reglogin/nickname", call -> nicknames(server));
        server.routes.put("/Api/Reglogin/reg", call -> register(server, call));
        server.routes.put("/Api/Reglogin/mobileResetPwdCheck", call -> {
            String refusal = codeRefusal(server, call, "reset");
            // the user the number names (part re's new password page sends it back with the code)
            return refusal != null ? refused(refusal) : BackendServer.success(new JSONObject().put("is_verify", 0)
                    .put("uid", userOfMobile(server, area(call), BackendServer.decodeRandomized(call.param("v2_mobile"))).getString("uid")));
        });
        server.routes.put("/Api/Reglogin/mobileResetPwd", call -> resetPassword(server, call));
        // the captcha's start: this backend asks for no further check ("is_verify" 0), so the pages
        // go on to send their code (the captcha service itself is not here)
        server.routes.put("/Api/Reglogin/geetestInit", call -> BackendServer.success(new JSONObject().put("is_verify", 0)));
        server.routes.put("/Api/Userinfo/bindMobile", call -> bindMobile(server, call));
        server.routes.put("/Api/Reglogin/sendEmail", call -> sendResetMail(server, call));
        // the partner (baihe) account login: the partner's sign-in service is not here, so it is refused
        server.routes.put("/Api/Reglogin/bhlogin", call -> refused("百合账号登录暂不可用"));
        server.routes.put("/Api/Matchmaker/matchFriends", call -> matchFriends(server, call));
        server.routes.put("/Api/Matchmaker/report", call -> matchReport(server, call));
        JSONObject wireData = BackendServer.readData("backend-data-social-d.json");
        JSONArray seeded = wireData.optJSONArray("wires");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            server.store.put(wireKey(seeded.optJSONObject(i).optString("from"), seeded.optJSONObject(i).optString("to")), "1");
        }
        JSONObject profiles = wireData.optJSONObject("wire_profiles");
        server.routes.put("/Api/Matchmaker/recommendWires", call -> recommendWires(server, call, profiles));
        JSONObject seededPhotos = wireData.optJSONObject("life_photos");
        server.routes.put("/Api/Userinfo/deletePhoto", call -> deletePhoto(server, call, seededPhotos));
        server.routes.put("/Api/Matchmaker/pushWires", call -> pushWires(server, call));
        server.routes.put("/Api/Matchmaker/receivedWires", call -> receivedWires(server, call, profiles));
        server.routes.put("/Api/FindFate/search", call -> searchFate(server, call));
        server.routes.put("/Api/FindFate/weekList", call -> fateWeek(server, call));
        server.routes.put("/Api/FindFate/discard", call -> discardFate(server, call));
        server.routes.put("/statistics/clientEventstatistics", call -> {
            byte[] file = call.files.get("file");
            if (file == null) {
                return BackendServer.refused(1, "no file");
            }
            int kept = 0;
            for (String line : new String(file, java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
                if (!line.trim().isEmpty()) {
                    server.store.merge("statistics", line, (old, added) -> old + "\n" + added);
                    kept++;
                }
            }
            return BackendServer.success(new JSONObject().put("lines", kept));
        });
        JSONArray packs = expressionPacks(server);
        server.routes.put("/Api/Expression/packList", call -> BackendServer.success(
                new JSONObject().put("list", packsWhere(server, packs, null, null))));
        server.routes.put("/Api/Expression/authorPacks", call -> BackendServer.success(
                new JSONObject().put("list", packsWhere(server, packs, "author", call.param("author")))));
        server.routes.put("/Api/Expression/packDetail", call -> {
            JSONArray found = packsWhere(server, packs, "id", call.param("id"));
            return found.length() == 0 ? BackendServer.refused(1, "表情包不存在")
                    : BackendServer.success(new JSONObject().put("pack", found.get(0)));
        });
        JSONArray videos = BackendServer.readData("backend-data-social-d.json").optJSONArray("member_videos");
        server.routes.put("/Api/MemberClub/videoList", call -> {
            if (server.userOf(call) == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            int page = Math.max(1, BackendServer.parseInt(call.param("page"), 1));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * 10; i < Math.min(page * 10, videos.length()); i++) {
                list.put(videos.get(i));
            }
            return BackendServer.success(new JSONObject().put("list", list));
        });
        try {
            registerTopics(server);
            registerWishes(server);
        } catch (JSONException e) {
            throw new IllegalStateException("backend-data-social-d.json wishes", e);
        }
        server.routes.put("/Api/MemberClub/reliableHot", call -> reliableHot(server, call));
        server.routes.put("/Api/MemberClub/beautyList", call -> beautyList(server, call));
        server.routes.put("/Api/MemberClub/sendGift", call -> sendBeautyGift(server, call));
        server.routes.put("/Api/MemberClub/giftInfo", call -> server.userOf(call) == null
                ? BackendServer.refused(100, "token missing or unknown")
                : BackendServer.success(new JSONObject().put("count", beautyGiftsLeft(server, server.userOf(call)))));
        BackendServer.Route app = server.routes.get("/app.php");
        server.routes.put("/app.php", call -> "sesame".equals(call.param("action")) ? sesame(server, call) : app.answer(call));
        BackendServer.Route login = server.routes.get("/Api/Reglogin/login");
        server.routes.put("/Api/Reglogin/login", call -> {
            String type = call.param("type");
            JSONObject user = "mobile".equals(type) || "code".equals(type)
                    ? userOfMobile(server, call.param("area_code"), BackendServer.decodeRandomized(call.param("v2_name"))) : null;
            String pwd = BackendServer.decodeRandomized(call.param("v2_pwd"));
            if ("code".equals(type)) {
                // the code login: the number's "jylogin" code, used up
                String mobile = BackendServer.decodeRandomized(call.param("v2_name"));
                if (user == null) {
                    return refused("该手机号未注册");
                }
                if (pwd == null || !pwd.equals(smsCode(server, "jylogin", area(call), mobile))) {
                    return refused("验证码错误");
                }
                server.store.remove("sms:jylogin:" + area(call) + ":" + mobile);
                return loggedIn(server, user);
            }
            return user != null && pwd != null && pwd.equals(user.optString("password_sha1"))
                    ? loggedIn(server, user) : login.answer(call);
        });
    }

    private static void registerTopics(BackendServer server) throws JSONException {
        JSONArray topics = BackendServer.readData("backend-data-social-d.json").getJSONArray("fate_topics");
        server.routes.put("/Api/Topic/list", call -> {
            if (server.userOf(call) == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            int page = Math.max(1, BackendServer.parseInt(call.param("page"), 1));
            JSONArray list = new JSONArray();
            synchronized (topics) {
                for (int i = topics.length() - 1 - (page - 1) * 10; i >= Math.max(0, topics.length() - page * 10); i--) {
                    JSONObject topic = topics.getJSONObject(i);
                    JSONArray comments = topic.getJSONArray("comments");
                    JSONObject row = new JSONObject().put("topicId", topic.getString("topicId"))
                            .put("title", topic.getString("title")).put("type", topic.optString("type", "1"))
                            .put("customTitle", topic.optString("customTitle")).put("joinCount", comments.length());
                    JSONArray members = new JSONArray();
                    if (comments.length() > 0) {
                        members.put(commentRow(server, comments.getJSONObject(comments.length() - 1), null));
                    }
                    list.put(row.put("members", members));
                }
                return BackendServer.success(new JSONObject().put("list", list).put("total", (topics.length() + 9) / 10));
            }
        });
        server.routes.put("/Api/Topic/detail", call -> {
            JSONObject topic = topicOf(topics, call.param("topicId"));
            if (topic == null) {
                return BackendServer.refused(1, "话题不存在");
            }
            JSONObject author = server.users.get(topic.getString("uid"));
            return BackendServer.success(new JSONObject().put("title", topic.getString("title"))
                    .put("content", topic.optString("content")).put("createTime", topic.getLong("createTime"))
                    .put("joinCount", String.valueOf(topic.getJSONArray("comments").length()))
                    .put("authType", topic.optString("type", "1"))
                    .put("nickname", author == null ? "" : author.getJSONObject("info").optString("1")));
        });
        server.routes.put("/Api/Topic/comments", call -> {
            JSONObject topic = topicOf(topics, call.param("topicId"));
            if (topic == null) {
                return BackendServer.refused(1, "话题不存在");
            }
            JSONObject asker = server.userOf(call);
            int page = Math.max(1, BackendServer.parseInt(call.param("page"), 1));
            JSONArray comments = topic.getJSONArray("comments");
            JSONArray list = new JSONArray();
            synchronized (topics) {
                for (int i = comments.length() - 1 - (page - 1) * 10; i >= Math.max(0, comments.length() - page * 10); i--) {
                    list.put(commentRow(server, comments.getJSONObject(i), asker == null ? null : asker.getString("uid")));
                }
            }
            return BackendServer.success(new JSONObject().put("list", list)
                    .put("totalPage", String.valueOf(Math.max(1, (comments.length() + 9) / 10))));
        });
        server.routes.put("/Api/Topic/comment", call -> {
            JSONObject asker = server.userOf(call);
            if (asker == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            JSONObject topic = topicOf(topics, call.param("topicId"));
            if (topic == null) {
                return BackendServer.refused(1, "话题不存在");
            }
            if (call.param("content").trim().isEmpty()) {
                return BackendServer.refused(2, "点评内容不能为空");
            }
            JSONObject comment;
            synchronized (topics) {
                comment = new JSONObject().put("id", topic.getString("topicId") + "-c" + (topic.getJSONArray("comments").length() + 1))
                        .put("uid", asker.getString("uid")).put("content", call.param("content").trim())
                        .put("phoneModel", call.param("phoneModel")).put("share", call.param("share"))
                        .put("praise", new JSONArray()).put("step", new JSONArray());
                topic.getJSONArray("comments").put(comment);
            }
            return BackendServer.success(new JSONObject().put("comment", commentRow(server, comment, asker.getString("uid")))
                    .put("incrReviewerCount", 1));
        });
        server.routes.put("/Api/Topic/like", call -> {
            JSONObject asker = server.userOf(call);
            if (asker == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            String kind = "step".equals(call.param("type")) ? "step" : "praise";
            synchronized (topics) {
                for (int i = 0; i < topics.length(); i++) {
                    JSONArray comments = topics.getJSONObject(i).getJSONArray("comments");
                    for (int j = 0; j < comments.length(); j++) {
                        if (comments.getJSONObject(j).getString("id").equals(call.param("commentId"))) {
                            JSONArray uids = comments.getJSONObject(j).getJSONArray(kind);
                            int at = indexOf(uids, asker.getString("uid"));
                            if (at >= 0) {
                                uids.remove(at);
                            } else {
                                uids.put(asker.getString("uid"));
                            }
                            return BackendServer.success(new JSONObject().put("status", at >= 0 ? 0 : 1));
                        }
                    }
                }
            }
            return BackendServer.refused(1, "点评不存在");
        });
        BackendServer.Route sponsor = server.routes.get("/Api/Dynamic/sponsorTopic");
        server.routes.put("/Api/Dynamic/sponsorTopic", call -> {
            JSONObject answer = (JSONObject) sponsor.answer(call);
            if (answer.optInt("retcode") == 1) {
                JSONObject kept = answer.getJSONObject("data");
                synchronized (topics) {
                    topics.put(new JSONObject().put("topicId", "s" + kept.getString("topicId"))
                            .put("title", kept.getString("title")).put("content", kept.optString("content"))
                            .put("uid", kept.getString("uid")).put("createTime", kept.getLong("time") * 1000)
                            .put("comments", new JSONArray()));
                }
            }
            return answer;
        });
    }

    private static JSONObject topicOf(JSONArray topics, String topicId) throws JSONException {
        synchronized (topics) {
            for (int i = 0; i < topics.length(); i++) {
                if (topics.getJSONObject(i).getString("topicId").equals(topicId)) {
                    return topics.getJSONObject(i);
                }
            }
        }
        return null;
    }

    // A comment as the pages read it: its author's basics, its counts and the asker's praise and step.
    private static JSONObject commentRow(BackendServer server, JSONObject comment, String askerUid) throws JSONException {
        JSONObject author = server.users.get(comment.getString("uid"));
        JSONObject info = author == null ? new JSONObject() : author.getJSONObject("info");
        JSONArray praise = comment.getJSONArray("praise");
        JSONArray step = comment.getJSONArray("step");
        return new JSONObject().put("id", comment.getString("id")).put("uid", comment.getString("uid"))
                .put("content", comment.getString("content")).put("phoneModel", comment.optString("phoneModel"))
                .put("praiseCount", String.valueOf(praise.length())).put("stepCount", String.valueOf(step.length()))
                .put("liked", indexOf(praise, askerUid) >= 0 ? 1 : 0).put("disliked", indexOf(step, askerUid) >= 0 ? 1 : 0)
                .put("avatar", info.optString("221")).put("nickname", info.optString("1"))
                .put("age", info.optString("21")).put("height", info.optString("110"));
    }

    private static int indexOf(JSONArray values, String value) throws JSONException {
        for (int i = 0; value != null && i < values.length(); i++) {
            if (values.getString(i).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** The last SMS code this server sent for the purpose and number (area code without "+"), or null. */
    public static String smsCode(BackendServer server, String type, String areaCode, String mobile) {
        return server.store.get("sms:" + type + ":" + areaCode + ":" + mobile);
    }

    // A code for a number: "reg" only for a number no user has, "reset" only for one a user has.
    private static JSONObject sendCode(BackendServer server, BackendServer.Call call) throws JSONException {
        String area = area(call);
        String mobile = BackendServer.decodeRandomized(call.param("v2_mobile"));
        if (mobile == null || !mobile.matches("[0-9]{5,15}")) {
            return refused("请输入正确的手机号");
        }
        String type = call.param("type");
        boolean known = userOfMobile(server, area, mobile) != null;
        if ("reg".equals(type) && known) {
            return refused("该手机号已注册");
        }
        if ("bind".equals(type) && known) {
            return refused("该手机号已被绑定");
        }
        if (("reset".equals(type) || "jylogin".equals(type)) && !known) {
            return refused("该手机号未注册");
        }
        // six digits, or the length the asking form takes ("code_length", 4 to 8)
        int length = call.param("code_length").matches("[4-8]") ? Integer.parseInt(call.param("code_length")) : 6;
        String code = String.format("%0" + length + "d", RANDOM.nextInt((int) Math.pow(10, length)));
        server.store.put("sms:" + type + ":" + area + ":" + mobile, code);
        System.out.println("backend stand-in SMS to +" + area + " " + mobile + " (" + type + "): " + code);
        return BackendServer.success(new JSONObject());
    }

    private static JSONObject nicknames(BackendServer server) throws JSONException {
        List<String> free = new ArrayList<>();
        for (String name : NICKNAMES) {
            free.add(name);
        }
        for (JSONObject user : server.users.values()) {
            free.remove(user.getJSONObject("info").optString("1"));
        }
        Collections.shuffle(free, RANDOM);
        return BackendServer.success(new JSONObject().put("names", new JSONArray(free)));
    }

    // A new user with the register form's profile, logged in; the code is used up.
    private static JSONObject register(BackendServer server, BackendServer.Call call) throws JSONException {
        String refusal = codeRefusal(server, call, "reg");
        String pwd = BackendServer.decodeRandomized(call.param("v2_pwd"));
        if (refusal != null) {
            return refused(refusal);
        }
        if (!"m".equals(call.param("sex")) && !"f".equals(call.param("sex"))) {
            return refused("请选择性别");
        }
        if (call.param("nickname").trim().isEmpty()) {
            return refused("请填写昵称");
        }
        if (pwd == null || pwd.isEmpty()) {
            return refused("请设置密码");
        }
        String area = area(call);
        String mobile = BackendServer.decodeRandomized(call.param("v2_mobile"));
        long uid = 100000;
        for (String known : server.users.keySet()) {
            uid = Math.max(uid, Long.parseLong(known));
        }
        JSONObject info = new JSONObject().put("1", call.param("nickname").trim()).put("2", call.param("sex"));
        if (call.param("birth_year").matches("[0-9]{4}")) {
            info.put("6", call.param("birth_year") + "-" + call.param("birth_month") + "-" + call.param("birth_day"))
                    .put("21", Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(call.param("birth_year")));
        }
        String[][] fields = {{"work_location", "101"}, {"work_sublocation", "102"}, {"height", "110"},
                {"marriage", "121"}, {"income", "107"}, {"education", "151"}};
        for (String[] field : fields) {
            if (!call.param(field[0]).isEmpty() && !"null".equals(call.param(field[0]))) {
                info.put(field[1], call.param(field[0]));
            }
        }
        JSONObject user = new JSONObject().put("uid", String.valueOf(uid + 1)).put("area_code", area)
                .put("mobile", mobile).put("password_sha1", pwd).put("info", info).put("coins", 0)
                .put("diamonds", 0).put("member", false).put("backpack", new JSONArray())
                .put("prop_accounts", new JSONArray())
                .put("auth", new JSONObject().put("idcard_status", 0).put("sesame_status", 0).put("ali_auth_status", 0));
        server.users.put(user.getString("uid"), user);
        server.store.remove("sms:reg:" + area + ":" + mobile);
        return loggedIn(server, user);
    }

    // The user of the number gets the new password (its SHA-1), logged in; the code is used up.
    private static JSONObject resetPassword(BackendServer server, BackendServer.Call call) throws JSONException {
        String refusal = codeRefusal(server, call, "reset");
        String pwd = BackendServer.decodeRandomized(call.param("v2_pwd"));
        if (refusal != null) {
            return refused(refusal);
        }
        if (pwd == null || pwd.isEmpty()) {
            return refused("请设置密码");
        }
        String mobile = BackendServer.decodeRandomized(call.param("v2_mobile"));
        JSONObject user = userOfMobile(server, area(call), mobile);
        user.remove("password");
        user.put("password_sha1", pwd);
        server.store.remove("sms:reset:" + area(call) + ":" + mobile);
        return loggedIn(server, user);
    }

    // A reset mail to a user's e-mail address: its link's key is kept and printed, as no mail
    // server is reached (the page behind the link is a web page, not the app's).
    private static JSONObject sendResetMail(BackendServer server, BackendServer.Call call) throws JSONException {
        String email = BackendServer.decodeRandomized(call.param("v2_email"));
        for (JSONObject user : server.users.values()) {
            if (email != null && !email.isEmpty() && email.equalsIgnoreCase(user.optString("email"))) {
                String key = UUID.randomUUID().toString();
                server.store.put("mail:reset:" + user.getString("uid"), key);
                System.out.println("backend stand-in mail to " + email + ": reset your password at /reset?key=" + key);
                return BackendServer.success(new JSONObject()).put("msg", "重置密码邮件已发送至" + email);
            }
        }
        return refused("该邮箱未注册");
    }

    // The token's user gets the number with its "bind" code (phone verified, phoneAuthStatus 1).
    private static JSONObject bindMobile(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String refusal = codeRefusal(server, call, "bind", "v2_phoneid");
        if (refusal != null) {
            return refused(refusal);
        }
        String mobile = BackendServer.decodeRandomized(call.param("v2_phoneid"));
        user.put("mobile", mobile).put("area_code", area(call));
        user.getJSONObject("info").put("phoneAuthStatus", 1);
        server.store.remove("sms:bind:" + area(call) + ":" + mobile);
        return BackendServer.success(new JSONObject().put("mobile", mobile)).put("msg", "绑定成功");
    }

    private static String codeRefusal(BackendServer server, BackendServer.Call call, String type) {
        return codeRefusal(server, call, type, "v2_mobile");
    }

    /** Why the call's code for the purpose does not hold (the message shown), or null when it does. */
    private static String codeRefusal(BackendServer server, BackendServer.Call call, String type, String numberParam) {
        String mobile = BackendServer.decodeRandomized(call.param(numberParam));
        String code = BackendServer.decodeRandomized(call.param("v2_code"));
        if (mobile == null || mobile.isEmpty()) {
            return "请输入手机号";
        }
        if (code == null || code.isEmpty()) {
            return "请输入验证码";
        }
        return code.equals(smsCode(server, type, area(call), mobile)) ? null : "验证码错误";
    }

    // The area code as sent, a leading "+" left out (the find-password page hands it on with one).
    private static String area(BackendServer.Call call) {
        String area = call.param("area_code").trim();
        return area.startsWith("+") ? area.substring(1) : area;
    }

    private static JSONObject userOfMobile(BackendServer server, String area, String mobile) {
        String plainArea = area.startsWith("+") ? area.substring(1) : area;
        for (JSONObject user : server.users.values()) {
            if (mobile != null && mobile.equals(user.optString("mobile")) && plainArea.equals(user.optString("area_code"))) {
                return user;
            }
        }
        return null;
    }

    // The answer of a login for the user: its uid, a new token and long token, and their lifetimes.
    private static JSONObject loggedIn(BackendServer server, JSONObject user) throws JSONException {
        String uid = user.getString("uid");
        String token = uid + "." + UUID.randomUUID();
        String tokenl = "tokenl-" + uid + "." + UUID.randomUUID();
        server.store.put("token:" + token, uid);
        server.store.put("tokenl:" + tokenl, uid);
        return BackendServer.success(new JSONObject().put("uid", uid).put("token", token)
                .put("token_expire", server.data.getLong("token_expire")).put("tokenl", tokenl)
                .put("tokenl_expire", server.data.getLong("tokenl_expire")));
    }

    private static JSONObject sesame(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject auth = user.getJSONObject("auth");
        switch (call.param("fun")) {
            case "addnewzmxy": {
                String mobile = call.param("mobile");
                if (!mobile.matches("1\\d{10}")) {
                    return BackendServer.refused(0, "请输入正确的手机号");
                }
                user.put("sesame_mobile", mobile);
                String params = java.util.Base64.getEncoder().encodeToString(
                        ("uid=" + user.getString("uid") + "&mobile=" + mobile).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return new JSONObject().put("retcode", 1).put("msg", "ok").put("addparam", new JSONObject()
                        .put("appId", 1000).put("sences", "zm_auth").put("params", params).put("sign", sha1(params)));
            }
            case "zmxyback":
                if (!"success".equals(call.param("authResult")) || !sha1(call.param("params")).equals(call.param("sign"))) {
                    return BackendServer.refused(0, "授权结果无效");
                }
                auth.put("sesame_status", 1);
                user.put("sesame_up_time", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
                return BackendServer.success(new JSONObject());
            case "zmxyinfo": {
                JSONObject to = server.users.get(call.param("toid"));
                if (to == null) {
                    return BackendServer.refused(0, "用户不存在");
                }
                boolean authorised = to.getJSONObject("auth").optInt("sesame_status") == 1;
                JSONObject answer = new JSONObject().put("retcode", 1).put("msg", "ok").put("uid", to.getLong("uid"))
                        .put("is_auto", authorised).put("is_show", authorised ? 1 : 0);
                return authorised ? answer.put("type", 0).put("score", 550 + to.getLong("uid") % 200)
                        .put("upTime", to.optString("sesame_up_time"))
                        : answer.put("type", 1).put("title", "未授权").put("upTime", "");
            }
            default:
                return BackendServer.refused(0, "unknown fun");
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject refused(String message) throws JSONException {
        return BackendServer.refused(0, message).put("next", 1);
    }

    /** The other users that the user liked, that liked the user, or both ("like" swipes). */
    private static List<JSONObject> swipedWith(BackendServer server, JSONObject user, boolean mine, boolean theirs)
            throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject other : server.users.values()) {
            if (other != user && (!mine || "like".equals(BackendServer.swipeOf(user, other)))
                    && (!theirs || "like".equals(BackendServer.swipeOf(other, user)))) {
                found.add(other);
            }
        }
        return found;
    }

    // the member club's reliable list: the users of the other sex, most reliable first (the score: 60,
    // 20 more for a verified identity card, 20 more for a sesame credit authorisation)
    private static JSONObject reliableHot(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String sex = user.getJSONObject("info").optString("2");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject other : server.users.values()) {
            if (other != user && !sex.equals(other.getJSONObject("info").optString("2"))) {
                JSONObject auth = other.optJSONObject("auth");
                int score = 60 + (auth != null && auth.optInt("idcard_status") == 1 ? 20 : 0)
                        + (auth != null && auth.optInt("sesame_status") == 1 ? 20 : 0);
                rows.add(matchUser(other).put("reliableScore", score).put("matchExtra", "reliable"));
            }
        }
        rows.sort((a, b) -> b.optInt("reliableScore") - a.optInt("reliableScore"));
        return BackendServer.success(new JSONObject().put("list", new JSONArray(rows)));
    }

    // the member club's beauty list gifts: a member sends up to three a day, others none
    private static String beautyDay(JSONObject user) throws JSONException {
        Calendar today = Calendar.getInstance();
        return "beauty:sent:" + user.getString("uid") + ":" + today.get(Calendar.YEAR) + "-" + today.get(Calendar.DAY_OF_YEAR);
    }

    private static int beautyGiftsLeft(BackendServer server, JSONObject user) throws JSONException {
        int sent = BackendServer.parseInt(server.store.getOrDefault(beautyDay(user), "0"), 0);
        return Math.max(0, (user.optBoolean("member") ? 3 : 0) - sent);
    }

    // the beauty list: the users of the other sex, 10 a page, with whether the user sent them a gift
    private static JSONObject beautyList(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String sex = user.getJSONObject("info").optString("2");
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject other : server.users.values()) {
            if (other != user && !sex.equals(other.getJSONObject("info").optString("2"))) {
                others.add(other);
            }
        }
        int page = Math.max(1, BackendServer.parseInt(call.param("page"), 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * 10; i < Math.min(page * 10, others.size()); i++) {
            JSONObject other = others.get(i);
            JSONObject info = other.getJSONObject("info");
            list.put(matchUser(other).put("city", info.optString("104")).put("vipFlag", other.optBoolean("member") ? 1 : 0)
                    .put("giftState", server.store.containsKey("beauty:gift:" + user.getString("uid") + ":" + other.getString("uid")) ? 1 : 0));
        }
        return BackendServer.success(new JSONObject().put("list", list).put("memberLevel", user.optBoolean("member") ? 1 : 0)
                .put("canSendNum", beautyGiftsLeft(server, user)));
    }

    // a gift to each of "uids" (comma-separated); more than the day's gifts left: refused with the
    // props mall's link
    private static JSONObject sendBeautyGift(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        List<String> to = new ArrayList<>();
        for (String uid : String.valueOf(call.param("uids")).split(",")) {
            if (server.users.containsKey(uid.trim())) {
                to.add(uid.trim());
            }
        }
        if (to.isEmpty()) {
            return BackendServer.refused(0, "没有可以送礼的用户");
        }
        int left = beautyGiftsLeft(server, user);
        if (to.size() > left) {
            return BackendServer.refused(0, "礼物不够了").put("data", new JSONObject().put("go", "JY_PropsMall")
                    .put("link", "").put("link2", 2));
        }
        server.store.merge(beautyDay(user), String.valueOf(to.size()), (a, b) -> String.valueOf(Integer.parseInt(a) + Integer.parseInt(b)));
        for (String uid : to) {
            server.store.put("beauty:gift:" + user.getString("uid") + ":" + uid, "1");
        }
        return BackendServer.success(new JSONObject().put("count", to.size())).put("msg", "已送出 " + to.size() + " 份礼物");
    }

    private static JSONObject matchUser(JSONObject other) throws JSONException {
        JSONObject info = other.getJSONObject("info");
        return new JSONObject().put("uid", other.getString("uid")).put("nickname", info.optString("1"))
                .put("avatar", info.optString("221")).put("age", info.optInt("21"))
                .put("height", BackendServer.parseInt(info.optString("110"), 0))
                .put("marriage", BackendServer.parseInt(info.optString("121"), 0))
                .put("education", BackendServer.parseInt(info.optString("151"), 0))
                .put("income", BackendServer.parseInt(info.optString("107"), 0))
                .put("work", info.optString("113")).put("platform", 1);
    }

    private static JSONArray matchUsers(List<JSONObject> users, int from, int to) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject other : users.subList(Math.min(from, users.size()), Math.min(to, users.size()))) {
            list.put(matchUser(other));
        }
        return list;
    }

    private static JSONObject matchFriends(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        List<JSONObject> pairs = swipedWith(server, user, true, true);
        int page = Math.max(1, BackendServer.parseInt(call.param("page"), 1));
        JSONArray list = matchUsers(pairs, (page - 1) * 20, page * 20);
        return BackendServer.success(new JSONObject().put("list", list)
                .put("msg", list.length() > 0 ? "" : page == 1 ? "暂无相配好友" : "已无更多数据"));
    }

    private static JSONObject matchReport(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        List<JSONObject> liked = swipedWith(server, user, true, false);
        List<JSONObject> likedMe = swipedWith(server, user, false, true);
        List<JSONObject> pairs = swipedWith(server, user, true, true);
        Calendar today = Calendar.getInstance();
        JSONObject summary = new JSONObject().put("type", 110)
                .put("report_time", String.format("%d年%d月%d日的牵手报告", today.get(Calendar.YEAR),
                        today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)))
                .put("reasons", new JSONArray().put("你喜欢了 " + liked.size() + " 位用户")
                        .put(likedMe.size() + " 位用户喜欢了你").put("你们相配了 " + pairs.size() + " 对"));
        JSONObject made = new JSONObject().put("type", 111).put("title", "相配好友")
                .put("content", "和你互相喜欢的人").put("cur_times", pairs.size()).put("times_unit", "位")
                .put("total_times", "共喜欢了 " + liked.size() + " 位").put("hot", pairs.isEmpty() ? 0 : 1)
                .put("users", matchUsers(pairs, 0, 5))
                .put("advice", pairs.isEmpty() ? "多去缘分页喜欢几位吧" : "");
        JSONObject fans = new JSONObject().put("type", 112).put("title", "喜欢你的人")
                .put("content", "在缘分页喜欢了你").put("cur_times", likedMe.size()).put("times_unit", "位")
                .put("total_times", "").put("users", matchUsers(likedMe, 0, 5));
        return BackendServer.success(new JSONObject().put("list", new JSONArray().put(summary).put(made).put(fans)));
    }

    // the matchmaker's wires: "wire:<from>:<to>" is kept for each wire pulled
    private static String wireKey(String from, String to) {
        return "wire:" + from + ":" + to;
    }

    private static JSONObject wireUser(JSONObject other, JSONObject profiles) throws JSONException {
        JSONObject profile = profiles == null ? null : profiles.optJSONObject(other.getString("uid"));
        JSONObject row = matchUser(other);
        for (String field : new String[]{"education", "income", "province", "city", "distance"}) {
            row.put(field, profile == null ? "" : profile.optString(field));
        }
        return row;
    }

    // a batch of up to five users of the other sex whom the user has not pulled a wire to, in a new
    // order each time ("换一批")
    private static JSONObject recommendWires(BackendServer server, BackendServer.Call call, JSONObject profiles)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String sex = user.getJSONObject("info").optString("2");
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject other : server.users.values()) {
            if (other != user && !sex.equals(other.getJSONObject("info").optString("2"))
                    && !server.store.containsKey(wireKey(user.getString("uid"), other.getString("uid")))) {
                others.add(other);
            }
        }
        Collections.shuffle(others, RANDOM);
        JSONArray list = new JSONArray();
        for (JSONObject other : others.subList(0, Math.min(5, others.size()))) {
            list.put(wireUser(other, profiles));
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    // "uids": one uid, or a JSON array of them; each known other user's wire is kept
    private static JSONObject pushWires(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uids = String.valueOf(call.param("uids")).trim();
        JSONArray given = uids.startsWith("[") ? new JSONArray(uids) : new JSONArray().put(uids);
        List<String> to = new ArrayList<>();
        for (int i = 0; i < given.length(); i++) {
            String uid = given.optString(i);
            if (server.users.containsKey(uid) && !uid.equals(user.getString("uid"))) {
                to.add(uid);
            }
        }
        if (to.isEmpty()) {
            return refused("没有可以拉线的用户");
        }
        for (String uid : to) {
            server.store.put(wireKey(user.getString("uid"), uid), "1");
        }
        return BackendServer.success(new JSONObject().put("count", to.size())).put("msg", "拉线成功");
    }

    // one of the user's photos ("pid") dropped; a user with none kept has the data's "life_photos"
    private static JSONObject deletePhoto(BackendServer server, BackendServer.Call call, JSONObject seeded)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if (!user.has("photos") && seeded != null && seeded.has(user.getString("uid"))) {
            user.put("photos", new JSONArray(seeded.getJSONArray(user.getString("uid")).toString()));
        }
        JSONArray photos = user.optJSONArray("photos");
        for (int i = 0; photos != null && i < photos.length(); i++) {
            if (photos.getJSONObject(i).optString("pid").equals(call.param("pid"))) {
                photos.remove(i);
                return BackendServer.success(new JSONObject()).put("msg", "删除成功");
            }
        }
        return refused("照片不存在");
    }

    // the users who pulled a wire to the user, 20 a page
    private static JSONObject receivedWires(BackendServer server, BackendServer.Call call, JSONObject profiles)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        // "type" (the gold diamond page's lists): "manpower" those the user wired and who did not
        // wire back, "finished" both ways; else (and "received") those who wired the user
        String type = String.valueOf(call.param("type"));
        List<JSONObject> from = new ArrayList<>();
        for (JSONObject other : server.users.values()) {
            boolean in = server.store.containsKey(wireKey(other.getString("uid"), user.getString("uid")));
            boolean out = server.store.containsKey(wireKey(user.getString("uid"), other.getString("uid")));
            if (other != user && ("manpower".equals(type) ? out && !in : "finished".equals(type) ? out && in : in)) {
                from.add(other);
            }
        }
        int page = Math.max(1, BackendServer.parseInt(call.param("page"), 1));
        JSONArray list = new JSONArray();
        for (JSONObject other : from.subList(Math.min((page - 1) * 20, from.size()), Math.min(page * 20, from.size()))) {
            list.put(wireUser(other, profiles));
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    private static final long WEEK = 7L * 24 * 3600 * 1000;

    /** The user's finds of the last seven days (kept as "fates": id, uid, date), newest last. */
    private static List<JSONObject> fatesOfWeek(JSONObject user) throws JSONException {
        List<JSONObject> fates = new ArrayList<>();
        JSONArray kept = user.optJSONArray("fates");
        for (int i = 0; kept != null && i < kept.length(); i++) {
            if (System.currentTimeMillis() - kept.getJSONObject(i).getLong("date") < WEEK) {
                fates.add(kept.getJSONObject(i));
            }
        }
        return fates;
    }

    private static JSONObject fateOf(BackendServer server, JSONObject fate) throws JSONException {
        JSONObject other = server.users.get(fate.getString("uid"));
        JSONObject info = other.getJSONObject("info");
        JSONObject user = new JSONObject().put("uid", other.getString("uid")).put("nickname", info.optString("1"))
                .put("avatar", info.optString("221")).put("age", info.optInt("21"))
                .put("height", BackendServer.parseInt(info.optString("110"), 0)).put("work", info.optString("113"))
                .put("education", info.optString("151")).put("marriage", info.optString("121"))
                .put("income", info.optString("107")).put("highlight", 0).put("platform", "1");
        return new JSONObject().put("id", fate.getString("id")).put("date", fate.getLong("date")).put("user", user);
    }

    private static JSONObject searchFate(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        Calendar today = Calendar.getInstance();
        String usedKey = "fate:used:" + user.getString("uid") + ":" + today.get(Calendar.YEAR) + "-"
                + today.get(Calendar.DAY_OF_YEAR);
        int used = BackendServer.parseInt(server.store.getOrDefault(usedKey, "0"), 0);
        if (used >= 10) {
            return BackendServer.refused(-2, "今天的机会已用完").put("data", new JSONObject().put("rest", 0));
        }
        server.store.put(usedKey, String.valueOf(used + 1));
        int rest = 10 - used - 1;
        List<String> found = new ArrayList<>();
        for (JSONObject fate : fatesOfWeek(user)) {
            found.add(fate.getString("uid"));
        }
        String sex = user.getJSONObject("info").optString("2");
        for (JSONObject other : server.users.values()) {
            if (other != user && !sex.equals(other.getJSONObject("info").optString("2"))
                    && !found.contains(other.getString("uid"))) {
                if (!user.has("fates")) {
                    user.put("fates", new JSONArray());
                }
                JSONObject fate = new JSONObject().put("id", UUID.randomUUID().toString())
                        .put("uid", other.getString("uid")).put("date", System.currentTimeMillis());
                user.getJSONArray("fates").put(fate);
                return BackendServer.success(fateOf(server, fate).put("rest", rest));
            }
        }
        return BackendServer.refused(-1, "这次没有找到缘分").put("data", new JSONObject().put("rest", rest));
    }

    private static JSONObject fateWeek(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        List<JSONObject> fates = fatesOfWeek(user);
        Collections.reverse(fates);
        int page = Math.max(1, BackendServer.parseInt(call.param("page"), 1));
        JSONArray list = new JSONArray();
        for (JSONObject fate : fates.subList(Math.min((page - 1) * 20, fates.size()), Math.min(page * 20, fates.size()))) {
            list.put(fateOf(server, fate));
        }
        return BackendServer.success(new JSONObject().put("list", list).put("msg", list.length() > 0 ? "" : "本周还没有缘分"));
    }

    private static JSONObject discardFate(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray kept = user.optJSONArray("fates");
        for (int i = 0; kept != null && i < kept.length(); i++) {
            if (kept.getJSONObject(i).getString("id").equals(call.param("id"))) {
                kept.remove(i);
                return BackendServer.success(new JSONObject().put("id", call.param("id")));
            }
        }
        return BackendServer.refused(1, "没有这个缘分");
    }

    /** The statistics lines this server has been sent, in the order kept. */
    public static List<String> statisticsLines(BackendServer server) {
        String kept = server.store.get("statistics");
        return kept == null ? new ArrayList<>() : new ArrayList<>(java.util.Arrays.asList(kept.split("\n")));
    }

    /** The expression packages whose field has the value (all for a null field), as the shop reads them. */
    private static JSONArray packsWhere(BackendServer server, JSONArray packs, String field, String value) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            if (field != null && !pack.getString(field).equals(value)) {
                continue;
            }
            JSONArray items = new JSONArray();
            JSONArray names = pack.getJSONArray("items");
            for (int j = 0; j < names.length(); j++) {
                items.put(new JSONObject().put("name", names.getString(j)).put("url", ""));
            }
            list.put(new JSONObject(pack.toString()).put("icon", "").put("items", items)
                    .put("download", server.base + "/files/expression-" + pack.getString("id") + ".zip"));
        }
        return list;
    }

    /** The data's expression packages; each one's zip is put among the server's downloads. */
    private static JSONArray expressionPacks(BackendServer server) {
        try {
            JSONArray packs = BackendServer.readData("backend-data-social-d.json").getJSONArray("expression_packs");
            for (int i = 0; i < packs.length(); i++) {
                server.downloads.put("expression-" + packs.getJSONObject(i).getString("id") + ".zip", packZip(packs.getJSONObject(i)));
            }
            return packs;
        } catch (JSONException e) {
            throw new IllegalStateException("backend-data-social-d.json", e);
        }
    }

    private static byte[] packZip(JSONObject pack) throws JSONException {
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry(pack.getString("id") + "-config.txt"));
            out.write(pack.getString("name").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            JSONArray names = pack.getJSONArray("items");
            for (int i = 0; i < names.length(); i++) {
                out.putNextEntry(new java.util.zip.ZipEntry(names.getString(i) + ".png"));
                out.write(java.util.Base64.getDecoder().decode(
                        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return zip.toByteArray();
    }

    private static void registerWishes(BackendServer server) throws JSONException {
        JSONObject data = BackendServer.readData("backend-data-social-d.json");
        JSONArray types = data.getJSONArray("wish_types");
        List<JSONObject> wishes = Collections.synchronizedList(new ArrayList<>());
        List<String> danmaku = Collections.synchronizedList(new ArrayList<>());
        List<String> pictures = Collections.synchronizedList(new ArrayList<>());
        JSONArray seeded = data.getJSONArray("wishes");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject wish = new JSONObject(seeded.getJSONObject(i).toString());
            wish.put("key", "w" + (i + 1)).put("share", "1").put("replies", new JSONArray())
                    .put("image", colourPicture(server, "wish-w" + (i + 1), wish.getString("color")));
            wishes.add(wish);
        }
        JSONArray lines = data.getJSONArray("wish_danmaku");
        for (int i = 0; i < lines.length(); i++) {
            danmaku.add(lines.getString(i));
        }
        server.routes.put("/Api/Wish/types", call -> {
            if (server.userOf(call) == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            JSONArray list = new JSONArray();
            for (int i = 0; i < types.length(); i++) {
                JSONObject type = types.getJSONObject(i);
                list.put(new JSONObject().put("type", type.getInt("type")).put("text", type.getString("name"))
                        .put("image", server.base + colourPicture(server, "wish-type-" + type.getInt("type"), type.getString("color"))));
            }
            return BackendServer.success(new JSONObject().put("list", list));
        });
        server.routes.put("/Api/Wish/list", call -> {
            JSONObject user = server.userOf(call);
            if (user == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            JSONArray list = new JSONArray();
            synchronized (wishes) {
                for (int i = wishes.size() - 1; i >= 0 && list.length() < 5; i--) {
                    JSONObject wish = wishes.get(i);
                    if ("1".equals(wish.getString("share")) && !wish.getString("uid").equals(user.getString("uid"))) {
                        list.put(new JSONObject().put("type", wish.getInt("type")).put("text", wish.getString("text"))
                                .put("image", pictureUrl(server, wish)));
                    }
                }
            }
            return BackendServer.success(new JSONObject().put("danmaku", new JSONArray(new ArrayList<>(danmaku))).put("list", list));
        });
        server.routes.put("/Api/Wish/uploadPic", call -> {
            byte[] file = call.files.get("pic");
            if (server.userOf(call) == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            if (file == null || file.length == 0) {
                return refused("图片上传失败");
            }
            pictures.add(server.keepFile(file));
            return BackendServer.success(new JSONObject().put("pid", pictures.size()).put("url", pictures.get(pictures.size() - 1)));
        });
        server.routes.put("/Api/Wish/publish", call -> {
            JSONObject user = server.userOf(call);
            if (user == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            int type = BackendServer.parseInt(call.param("id"), 0);
            int pid = BackendServer.parseInt(call.param("pid"), 0);
            String text = call.param("content").trim();
            boolean known = false;
            for (int i = 0; i < types.length(); i++) {
                known |= types.getJSONObject(i).getInt("type") == type;
            }
            if (!known) {
                return refused("请选择愿望类型");
            }
            if (text.isEmpty() || text.length() > 60) {
                return refused("愿望为1到60个字");
            }
            if (pid < 1 || pid > pictures.size()) {
                return refused("请添加一张愿望图片");
            }
            wishes.add(new JSONObject().put("key", "w" + (wishes.size() + 1)).put("uid", user.getString("uid"))
                    .put("type", type).put("text", text).put("image", pictures.get(pid - 1))
                    .put("share", "1".equals(call.param("share")) ? "1" : "2").put("replies", new JSONArray()));
            return BackendServer.success(new JSONObject().put("key", "w" + wishes.size())).put("msg", "许愿成功");
        });
        server.routes.put("/Api/Wish/sendDanmaku", call -> {
            if (server.userOf(call) == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            String text = call.param("content").trim();
            if (text.isEmpty()) {
                return refused("请输入弹幕内容");
            }
            danmaku.add(text);
            return BackendServer.success(new JSONObject()).put("msg", "发送成功");
        });
        server.routes.put("/Api/Wish/replyWish", call -> {
            JSONObject user = server.userOf(call);
            if (user == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            int type = BackendServer.parseInt(call.param("type"), -1);
            List<JSONObject> found = new ArrayList<>();
            synchronized (wishes) {
                for (JSONObject wish : wishes) {
                    if (wish.getInt("type") == type && !wish.getString("uid").equals(user.getString("uid"))) {
                        found.add(wish);
                    }
                }
            }
            if (found.isEmpty()) {
                return refused("暂时没有这类愿望");
            }
            JSONObject wish = found.get(RANDOM.nextInt(found.size()));
            return BackendServer.success(new JSONObject().put("key", wish.getString("key"))
                    .put("title", wish.getString("text")).put("image", pictureUrl(server, wish)));
        });
        server.routes.put("/Api/Wish/reply", call -> {
            JSONObject user = server.userOf(call);
            if (user == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            String text = call.param("content").trim();
            JSONObject wish = null;
            synchronized (wishes) {
                for (JSONObject kept : wishes) {
                    if (kept.getString("key").equals(call.param("key"))) {
                        wish = kept;
                    }
                }
            }
            if (wish == null) {
                return refused("愿望不存在");
            }
            if (text.isEmpty()) {
                return refused("请输入回复内容");
            }
            wish.getJSONArray("replies").put(new JSONObject().put("uid", user.getString("uid")).put("content", text)
                    .put("source", call.param("source")));
            return BackendServer.success(new JSONObject().put("replies", wish.getJSONArray("replies").length())).put("msg", "回复成功");
        });
    }

    /** A wish's picture: a seeded one's path on this server, or an uploaded one's url. */
    private static String pictureUrl(BackendServer server, JSONObject wish) throws JSONException {
        String image = wish.getString("image");
        return image.startsWith("/") ? server.base + image : image;
    }

    /** A 96 px square of the colour, served at /files/<name>.png; its path on this server. */
    private static String colourPicture(BackendServer server, String name, String colour) throws JSONException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.decode(colour));
        g.fillRect(0, 0, 96, 96);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new JSONException(e.toString());
        }
        server.downloads.put(name + ".png", png.toByteArray());
        return "/files/" + name + ".png";
    }
}
