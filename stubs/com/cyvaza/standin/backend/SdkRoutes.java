package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The backend stand-in's routes for parts libs-more and sdk (registered by BackendServer): the
 * settings pages' switches (libs/setting), kept per user in the user's "settings" object and read
 * back from there, and the logout and account closing; the map social page's search of the users in
 * a rectangle (their places: the last location a user uploaded, else backend-data-sdk.json's
 * "map_locations") and its batch like; the short-video music picker's categories and tracks. Paths and parameters are the ones the
 * callers send; the answers are in the shape their parsers read.
 */
final class SdkRoutes {

    /** The send-limit flags of app_new.php's friend settings (SendLimitSetter's names). */
    static final String[] SEND_LIMIT_FLAGS = {
            "need_realname", "need_match", "need_question", "cannot_repeat", "msg_destroy", "show_pop"};

    /** Users on one page of the map search. */
    static final int MAP_PAGE_SIZE = 10;

    private static final JSONObject DATA = readData();

    private SdkRoutes() {
    }

    private static JSONObject readData() {
        return BackendServer.readData("backend-data-sdk.json");
    }

    static void register(BackendServer server) {
        try {
            JSONArray tracks = DATA.getJSONArray("music");
            for (int i = 0; i < tracks.length(); i++) {
                server.downloads.put("music-" + tracks.getJSONObject(i).getString("id") + ".wav", silentWav(4000));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // setting: the push switches (group message) and the date assistant (group friend)
        server.routes.put("/Api/Set/getOption", call -> withUser(server, call, user -> getOption(user, call)));
        server.routes.put("/Api/Set/setOption", call -> withUser(server, call, user -> setOption(user, call)));
        server.routes.put("/Api/Set/setHelper", call -> withUser(server, call, user -> setHelper(user, call)));
        // setting: the personal recommendation switch ("gexing"), "1" on
        server.routes.put("/Api/Set/getUserOpt", call -> withUser(server, call, user -> userOpt(user, call, false)));
        server.routes.put("/Api/Set/setUserOpt", call -> withUser(server, call, user -> userOpt(user, call, true)));
        // setting: the farthest match distance; the caller reads "code" (0 kept) beside a retcode that is not 1
        server.routes.put("/geo/userDis.php", call -> withUser(server, call, user -> distance(user, call)));
        // setting: the send limits (m=Uplus c=friendset a=setting_list; m=uic c=receive_match a=modifymatch)
        BackendServer.Route appNew = server.routes.get("/app_new.php");
        server.routes.put("/app_new.php", call -> {
            if ("friendset".equals(call.param("c")) || "receive_match".equals(call.param("c"))) {
                return withUser(server, call, user -> sendLimits(user, call));
            }
            // record: the music picker's categories and one category's tracks (m=searchnew c=live_list)
            if ("live_list".equals(call.param("c")) && "musicCatList".equals(call.param("a"))) {
                return withUser(server, call, user -> music(null, 1, 0));
            }
            if ("live_list".equals(call.param("c")) && "musicList".equals(call.param("a"))) {
                return withUser(server, call, user -> music(call.param("category"),
                        parseInt(call.param("page"), 1), parseInt(call.param("pagenum"), 20)));
            }
            return appNew == null ? null : appNew.answer(call);
        });
        // login: the not-logged-in page's activation (uic/vipinfo.php, no reader): the device's token is kept
        server.routes.put("/uic/vipinfo.php", call -> {
            server.store.put("activation:" + call.param("token"), String.valueOf(call.param("sysver")));
            return BackendServer.success(new JSONObject());
        });
        // mapsocial: the users of the other sex in a rectangle ({"lng","lat"} corners), paged by "p";
        // answered beside a retcode that is not 1, with "code" 0, where the page's parser reads it
        server.routes.put("/geo/geoSearchRectangle.php", call -> withUser(server, call, user -> mapSearch(server, user, call)));
        // mapsocial: one like for each of "touids" (comma-separated), through the single like's path
        server.routes.put("/Api/Relation/addBatchLike", call -> withUser(server, call, user -> {
            BackendServer.Route like = server.routes.get("/Api/Relation/addLike");
            int liked = 0;
            for (String touid : call.param("touids").split(",")) {
                if (touid.isEmpty()) {
                    continue;
                }
                Map<String, String> params = new HashMap<>(call.params);
                params.put("touid", touid);
                Object answer = like.answer(new BackendServer.Call("/Api/Relation/addLike", "", params));
                if (answer instanceof JSONObject && ((JSONObject) answer).optInt("retcode") == 1) {
                    liked++;
                }
            }
            if (liked == 0) {
                return BackendServer.refused(1, "no one to like");
            }
            return BackendServer.success(new JSONObject().put("desc", "已喜欢 " + liked + " 位会员"));
        }));
        // setting: logout (the token is no longer known), the account closing's check and the closing
        server.routes.put("/Api/Reglogin/loginOut", call -> withUser(server, call, user -> {
            server.store.remove("token:" + call.param("token"));
            return BackendServer.success(new JSONObject());
        }));
        server.routes.put("/Api/Reglogin/deleteUserCheck", call -> withUser(server, call, user -> {
            JSONObject answer = BackendServer.success(new JSONObject());
            return answer.put("msg", "注销后，账号 " + user.getString("uid") + " 的资料、消息与会员将无法恢复");
        }));
        server.routes.put("/Api/Reglogin/deleteUser", call -> withUser(server, call, user -> {
            user.put("deleted", true);
            server.store.remove("token:" + call.param("token"));
            return BackendServer.success(new JSONObject()).put("msg", "账号已注销");
        }));
        // vc: the video chat record page (sdk/vc history): a page of the user's records, the
        // privilege to see them (else "lastId" counts the records kept from the user), a deletion
        // and the privilege's purchase, which the billing stand-in leaves unpaid
        server.routes.put("/vdate/chatrecords", call -> withUser(server, call, user -> {
            JSONArray records = vcRecords(user);
            int size = Math.max(1, parseInt(call.param("pageSize"), 10));
            int from = (Math.max(1, parseInt(call.param("page"), 1)) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < records.length() && i < from + size; i++) {
                page.put(records.get(i));
            }
            return BackendServer.success(new JSONObject().put("list", page));
        }));
        server.routes.put("/vdate/recordprivilege", call -> withUser(server, call, user -> {
            boolean privilege = DATA.getJSONObject("vc_privilege").optInt(user.getString("uid")) == 1;
            return BackendServer.success(new JSONObject().put("privilege", privilege ? 1 : 0)
                    .put("lastId", privilege ? "0" : String.valueOf(vcRecords(user).length())));
        }));
        server.routes.put("/vdate/deleterecord", call -> withUser(server, call, user -> {
            JSONArray records = vcRecords(user);
            for (int i = 0; i < records.length(); i++) {
                if (records.getJSONObject(i).optString("recordId").equals(call.param("recordId"))) {
                    records.remove(i);
                    return BackendServer.success(new JSONObject().put("recordId", call.param("recordId")));
                }
            }
            return BackendServer.refused(1, "no such record");
        }));
        server.routes.put("/vdate/buyrecordprivilege", call -> withUser(server, call,
                user -> BackendServer.refused(1, "支付未完成")));
        registerDates(server);
        registerAppointments(server);
        registerFinish(server);
        registerInvites(server);
        registerMoments(server);
        registerFlashRecords(server);
        registerFlashChat(server);
    }

    /**
     * The flash chat page (sdk/flash/chat, paths named by us): the user's config with the chats left
     * ("flash_chats" of backend-data-sdk.json, kept per user), a match (state 1: the next user of the
     * other sex, in turn, in a room of the two; refused when no chat is left), the video begun
     * (state 2: one chat used, free ones first), the chat kept among the user's records, and leaving.
     */
    private static void registerFlashChat(BackendServer server) {
        server.routes.put("/Api/Flash/config", call -> withUser(server, call, user -> {
            JSONObject chats = flashChats(user);
            JSONObject config = new JSONObject().put("title", "闪聊").put("text", "随机匹配一位异性，视频聊一聊")
                    .put("AppIdKey", "standin").put("userID", user.getString("uid")).put("tipoff", "1");
            return BackendServer.success(new JSONObject(chats.toString()).put("config", config));
        }));
        server.routes.put("/Api/Flash/updateState", call -> withUser(server, call, user -> {
            JSONObject chats = flashChats(user);
            int free = chats.getInt("freeNum");
            int paid = chats.getInt("payNum");
            if (free + paid == 0) {
                return BackendServer.refused(1, "闪聊次数已用完");
            }
            if ("2".equals(call.param("state"))) {
                chats.put(free > 0 ? "freeNum" : "payNum", (free > 0 ? free : paid) - 1);
                return BackendServer.success(new JSONObject(chats.toString()));
            }
            String sex = user.getJSONObject("info").optString("2");
            java.util.List<JSONObject> others = new java.util.ArrayList<>();
            for (JSONObject other : server.users.values()) {
                if (!sex.equals(other.getJSONObject("info").optString("2"))) {
                    others.add(other);
                }
            }
            if (others.isEmpty()) {
                return BackendServer.refused(2, "暂时没有匹配到用户");
            }
            int turn = user.optInt("flash_turn");
            user.put("flash_turn", turn + 1);
            JSONObject other = others.get(turn % others.size());
            JSONObject info = other.getJSONObject("info");
            String birth = info.optString("6");
            String age = birth.length() >= 4 ? String.valueOf(2026 - Integer.parseInt(birth.substring(0, 4))) : "";
            JSONObject matched = new JSONObject().put("userID", other.getString("uid")).put("nickname", info.optString("1"))
                    .put("age", age).put("gender", "m".equals(info.optString("2")) ? 0 : 1).put("headPhotoUrl", "")
                    .put("latitude", "").put("longitude", "").put("city", "北京").put("education", "")
                    .put("identitySign", "").put("identityDisplayName", "").put("province", "").put("cityChn", "北京")
                    .put("isdrill", 0).put("isheartbeat", 0).put("isFollow", 0).put("isCreditedByAuth", 0)
                    .put("occupation", "").put("plat", "cyvaza");
            String room = "fc" + user.getString("uid") + "_" + other.getString("uid");
            user.put("flash_room", room);
            return BackendServer.success(new JSONObject().put("roomID", room).put("user", matched));
        }));
        server.routes.put("/Api/Flash/recordRoom", call -> withUser(server, call, user -> {
            JSONObject other = server.users.get(call.param("touid"));
            if (other == null) {
                return BackendServer.refused(1, "no such user");
            }
            JSONArray records = flashRecords(user);
            JSONObject record = new JSONObject().put("recordId", call.param("roomID")).put("uid", call.param("touid"))
                    .put("nickname", other.getJSONObject("info").optString("1")).put("avatar", "").put("city", "北京")
                    .put("age", 0).put("height", 0).put("heightType", 1).put("heightDesc", "保密")
                    .put("chatTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                            .format(new java.util.Date())).put("chatDuration", "00:00");
            JSONArray kept = new JSONArray().put(record);
            for (int i = 0; i < records.length(); i++) {
                kept.put(records.get(i));
            }
            user.put("flash_records", kept);
            return BackendServer.success(record);
        }));
        server.routes.put("/Api/Flash/leaveRoom", call -> withUser(server, call, user -> {
            user.put("flash_room", "");
            return BackendServer.success(new JSONObject().put("roomID", call.param("roomID")));
        }));
    }

    static JSONObject flashChats(JSONObject user) throws JSONException {
        if (!user.has("flash_chats")) {
            JSONObject given = DATA.getJSONObject("flash_chats").optJSONObject(user.getString("uid"));
            user.put("flash_chats", given == null ? new JSONObject().put("freeNum", 0).put("payNum", 0)
                    : new JSONObject(given.toString()));
        }
        return user.getJSONObject("flash_chats");
    }

    /**
     * The flash chat record page (sdk/flash history): its state (records open to the user:
     * "blocked" 1, else "recordId" names the latest kept back), a page of the user's records, a
     * deletion, and the opening of the kept records, a purchase the billing stand-in leaves unpaid.
     */
    private static void registerFlashRecords(BackendServer server) {
        server.routes.put("/Api/Flash/recordInfo", call -> withUser(server, call, user -> {
            boolean open = DATA.getJSONObject("flash_open").optInt(user.getString("uid")) == 1;
            JSONArray records = flashRecords(user);
            String kept = open || records.length() == 0 ? "0" : records.getJSONObject(0).getString("recordId");
            return BackendServer.success(new JSONObject().put("blocked", open ? 1 : 0).put("recordId", kept));
        }));
        server.routes.put("/Api/Flash/chatRecords", call -> withUser(server, call, user -> {
            JSONArray records = flashRecords(user);
            int size = Math.max(1, parseInt(call.param("pageSize"), 20));
            int from = (Math.max(1, parseInt(call.param("page"), 1)) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < records.length() && i < from + size; i++) {
                page.put(records.get(i));
            }
            return BackendServer.success(new JSONObject().put("list", page));
        }));
        server.routes.put("/Api/Flash/deleteRecord", call -> withUser(server, call, user -> {
            JSONArray records = flashRecords(user);
            for (int i = 0; i < records.length(); i++) {
                if (records.getJSONObject(i).optString("recordId").equals(call.param("recordId"))) {
                    records.remove(i);
                    return BackendServer.success(new JSONObject().put("recordId", call.param("recordId")));
                }
            }
            return BackendServer.refused(1, "no such record");
        }));
        server.routes.put("/Api/Flash/unlockRecords", call -> withUser(server, call,
                user -> BackendServer.refused(1, "支付未完成")));
    }

    static JSONArray flashRecords(JSONObject user) throws JSONException {
        if (!user.has("flash_records")) {
            JSONArray given = DATA.getJSONObject("flash_records").optJSONArray(user.getString("uid"));
            user.put("flash_records", new JSONArray(given == null ? "[]" : given.toString()));
        }
        return user.getJSONArray("flash_records");
    }

    /**
     * The music picker's answers: with no category the categories of backend-data-sdk.json's
     * "music_categories", else one page of that category's tracks of "music", each with the url of its
     * file, kept among the server's downloads (a short silent WAV); "data" is the list itself.
     */
    static JSONObject music(String category, int page, int pageSize) throws JSONException {
        JSONArray list = new JSONArray();
        if (category == null) {
            list = DATA.getJSONArray("music_categories");
        } else {
            JSONArray tracks = DATA.getJSONArray("music");
            int skip = (Math.max(1, page) - 1) * Math.max(1, pageSize);
            for (int i = 0; i < tracks.length() && list.length() < pageSize; i++) {
                JSONObject track = tracks.getJSONObject(i);
                if (String.valueOf(track.optInt("category")).equals(category) && skip-- <= 0) {
                    list.put(new JSONObject(track.toString())
                            .put("url", "http://media.example/files/music-" + track.getString("id") + ".wav"));
                }
            }
        }
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("data", list);
    }

    /** A short silent WAV (8 kHz, 8 bit, mono) of the given length in samples. */
    static byte[] silentWav(int samples) {
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) 128);
        }
        return wav.array();
    }

    /**
     * The video chat's finish page (sdk/vc chat; paths named by us): the other user's card with
     * whether the user follows them, a follow ("follow" 1) or unfollow (0), and a tip-off kept with
     * the other reports. "userID" is the unique id: "100"/"101" and the user's id.
     */
    static void registerFinish(BackendServer server) {
        server.routes.put("/vdate/userinfo", call -> withUser(server, call, user -> {
            JSONObject other = server.users.get(plainId(server, call.param("userID")));
            if (other == null) {
                return BackendServer.refused(1, "没有这个用户");
            }
            JSONObject info = other.optJSONObject("info") == null ? new JSONObject() : other.getJSONObject("info");
            JSONObject auth = other.optJSONObject("auth");
            return BackendServer.success(new JSONObject().put("uid", other.getString("uid"))
                    .put("nickname", info.optString("1")).put("avatarUrl", info.optString("221"))
                    .put("gender", "m".equals(info.optString("2")) ? "男" : "女").put("age", info.optString("21"))
                    .put("location", other.optString("city")).put("education", other.optString("education"))
                    .put("superDrill", other.optBoolean("member") ? 1 : 0).put("heartbeat", 0)
                    .put("realNameVerified", auth != null && auth.optInt("idcard_status") == 1 ? 1 : 0)
                    .put("followStatus", followIndex(user, other.getString("uid")) >= 0 ? 1 : 0));
        }));
        server.routes.put("/vdate/follow", call -> withUser(server, call, user -> {
            String to = plainId(server, call.param("userID"));
            if (!server.users.containsKey(to) || to.equals(user.getString("uid"))) {
                return BackendServer.refused(1, "没有这个用户");
            }
            JSONArray follows = user.optJSONArray("follows") == null ? new JSONArray() : user.getJSONArray("follows");
            int at = followIndex(user, to);
            if ("1".equals(call.param("follow")) && at < 0) {
                follows.put(to);
            } else if ("0".equals(call.param("follow")) && at >= 0) {
                follows.remove(at);
            }
            user.put("follows", follows);
            return BackendServer.success(new JSONObject().put("followStatus", followIndex(user, to) >= 0 ? 1 : 0));
        }));
        server.routes.put("/vdate/tipoff", call -> withUser(server, call, user -> {
            if (!server.users.containsKey(call.param("tipOffId")) || call.param("reason").isEmpty()) {
                return BackendServer.refused(1, "举报失败");
            }
            server.reports.add(new JSONObject().put("uid", user.getString("uid")).put("touid", call.param("tipOffId"))
                    .put("reason", call.param("reason")).put("kind", "vdate"));
            return BackendServer.success(new JSONObject()).put("msg", "举报已提交");
        }));
    }

    /**
     * The video date's invite paths (sdk/vc invite requests): a time's check against the dates the
     * two users hold, an invite kept on both users, a deduction from the user's stamps
     * ("vc_stamps"). Their handler reads the answer's code under the empty key as well.
     */
    static void registerInvites(BackendServer server) {
        server.routes.put("/vdate/timeconflict", call -> withUser(server, call, user -> {
            String to = plainId(server, call.param("invitedID"));
            if (dateAt(user, call.param("appointedTime")) || dateAt(server.users.get(to), call.param("appointedTime"))) {
                return coded(BackendServer.refused(1, "这个时间已有约会"));
            }
            return coded(BackendServer.success(new JSONObject()));
        }));
        server.routes.put("/vdate/initiatedate", call -> withUser(server, call, user -> {
            String to = plainId(server, call.param("invitedID"));
            JSONObject other = server.users.get(to);
            if (other == null || to.equals(user.getString("uid"))) {
                return coded(BackendServer.refused(1, "没有这个用户"));
            }
            String time = call.param("appointedTime");
            if (dateAt(user, time) || dateAt(other, time)) {
                return coded(BackendServer.refused(1, "这个时间已有约会"));
            }
            int seq = parseInt(server.store.getOrDefault("vc_appointment_seq", "9000"), 9000) + 1;
            server.store.put("vc_appointment_seq", String.valueOf(seq));
            JSONObject invite = new JSONObject().put("appointmentId", String.valueOf(seq)).put("state", "waiting")
                    .put("appointedTime", time).put("whisper", call.param("whisper"))
                    .put("gender", call.param("gender")).put("eventId", call.param("eventId"));
            invites(user).put(new JSONObject(invite.toString()).put("uid", to).put("role", "sent"));
            invites(other).put(new JSONObject(invite.toString()).put("uid", user.getString("uid")).put("role", "received"));
            return coded(BackendServer.success(new JSONObject().put("openLayer", 0)).put("msg", "邀约已发送"));
        }));
        server.routes.put("/vdate/deduction", call -> withUser(server, call, user -> {
            int stamps = user.optInt("vc_stamps", 0);
            if (stamps <= 0) {
                return coded(BackendServer.refused(1, "邮票不足"));
            }
            user.put("vc_stamps", stamps - 1);
            JSONArray kept = user.optJSONArray("vc_deductions") == null ? new JSONArray() : user.getJSONArray("vc_deductions");
            kept.put(new JSONObject().put("invitedID", plainId(server, call.param("invitedID")))
                    .put("type", call.param("type")).put("eventId", call.param("eventId")));
            user.put("vc_deductions", kept);
            return coded(BackendServer.success(new JSONObject()));
        }));
    }

    /** The user's dates ("state" waiting, confirmed or refused), first copied from the data's "vc_appointments". */
    static JSONArray invites(JSONObject user) throws JSONException {
        if (!user.has("vc_invites")) {
            JSONArray given = DATA.getJSONObject("vc_appointments").optJSONArray(user.getString("uid"));
            user.put("vc_invites", new JSONArray(given == null ? "[]" : given.toString()));
        }
        return user.getJSONArray("vc_invites");
    }

    static boolean dateAt(JSONObject user, String time) throws JSONException {
        JSONArray list = user == null ? null : invites(user);
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.getJSONObject(i).optString("appointedTime").equals(time)) {
                return true;
            }
        }
        return false;
    }

    /**
     * app.php's "fateshipwrite" functions of the moment video page (libs/txvideo/shortvideo): a like
     * of a moment ("dianzan", taken back with deletezan=1), kept per user, and a share's count
     * ("shareship"), and the page's detail (fateshipother "newtrends"); the other functions go on to
     * app.php's earlier route.
     */
    static void registerMoments(BackendServer server) {
        BackendServer.Route app = server.routes.get("/app.php");
        server.routes.put("/app.php", call -> {
            if ("fateshipother".equals(call.param("action")) && "newtrends".equals(call.param("fun"))) {
                return withUser(server, call, user -> videoDetail(server, call, user));
            }
            // a square moment's like is SquareRoutes' (one place keeps each moment's likes)
            if (!"fateshipwrite".equals(call.param("action")) || call.param("did").isEmpty()
                    || !("dianzan".equals(call.param("fun")) || "shareship".equals(call.param("fun")))
                    || SquareRoutes.moment(server, call.param("did")) != null) {
                return app.answer(call);
            }
            return withUser(server, call, user -> {
                String did = call.param("did");
                if ("shareship".equals(call.param("fun"))) {
                    int shares = parseInt(server.store.getOrDefault("shares:" + did, "0"), 0) + 1;
                    server.store.put("shares:" + did, String.valueOf(shares));
                    return BackendServer.success(new JSONObject().put("shares", shares));
                }
                JSONArray likes = user.optJSONArray("moment_likes") == null ? new JSONArray() : user.getJSONArray("moment_likes");
                int at = -1;
                for (int i = 0; i < likes.length(); i++) {
                    if (likes.getString(i).equals(did)) {
                        at = i;
                    }
                }
                boolean undo = "1".equals(call.param("deletezan"));
                if (undo == (at < 0)) {
                    return BackendServer.refused(1, undo ? "还没有点赞" : "已经点过赞了");
                }
                if (undo) {
                    likes.remove(at);
                } else {
                    likes.put(did);
                }
                user.put("moment_likes", likes);
                return BackendServer.success(new JSONObject()).put("msg", undo ? "已取消点赞" : "点赞成功");
            });
        });
    }

    /**
     * A moment ("trends_id") as the short video page reads it: the v1 feed's item, with its kept
     * shares and plays in "counts", whether the asker follows the publisher ("is_attention") and
     * the share's title (the moment's text).
     */
    private static JSONObject videoDetail(BackendServer server, BackendServer.Call call, JSONObject user) throws JSONException {
        JSONObject moment = SquareRoutes.moment(server, call.param("trends_id"));
        if (moment == null) {
            return BackendServer.refused(0, "动态已删除");
        }
        String did = moment.getString("id");
        JSONObject item = SquareRoutes.v1Item(server, moment, user);
        // the page parses the moment's id as a number: the id's number form, which moment() takes back
        item.getJSONObject("status").put("id", did.replaceAll("\\D", ""));
        item.getJSONObject("counts").put("share", parseInt(server.store.getOrDefault("shares:" + did, "0"), 0))
                .put("play", parseInt(server.store.getOrDefault("plays:" + did, "0"), 0));
        item.getJSONObject("publisher").put("show_loc", moment.optString("location").isEmpty() ? 0 : 1).put("brandID", 1);
        JSONArray follows = user.optJSONArray("follows");
        if (follows == null) {
            follows = BackendServer.readData("backend-data-lib-mine.json").getJSONObject("follows")
                    .optJSONArray(user.getString("uid"));
        }
        int attention = 0;
        for (int i = 0; follows != null && i < follows.length(); i++) {
            attention = follows.getString(i).equals(moment.getString("uid")) ? 1 : attention;
        }
        return BackendServer.success(item.put("is_attention", attention)
                .put("share", new JSONObject().put("title", moment.optString("text"))));
    }

    /** The answer with its code also under the empty key, which the video chat's handler reads. */
    static JSONObject coded(JSONObject answer) throws JSONException {
        return answer.put("", answer.getInt("retcode"));
    }

    /** The user's id in a unique id ("100"/"101" and the id of a known user). */
    static String plainId(BackendServer server, String uniqueId) {
        boolean prefixed = uniqueId.startsWith("100") || uniqueId.startsWith("101");
        return prefixed && server.users.containsKey(uniqueId.substring(3)) ? uniqueId.substring(3) : uniqueId;
    }

    static int followIndex(JSONObject user, String uid) {
        JSONArray follows = user.optJSONArray("follows");
        for (int i = 0; follows != null && i < follows.length(); i++) {
            if (follows.optString(i).equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    /** The video date history's paths (sdk/vc appointment): a page of dates, a deletion, dates seen. */
    static void registerDates(BackendServer server) {
        server.routes.put("/vdate/datehistory", call -> withUser(server, call, user -> {
            JSONArray dates = vcDates(user);
            int size = Math.max(1, parseInt(call.param("pageSize"), 20));
            int from = (Math.max(1, parseInt(call.param("page"), 1)) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < dates.length() && i < from + size; i++) {
                page.put(dates.get(i));
            }
            return BackendServer.success(new JSONObject().put("list", page));
        }));
        server.routes.put("/vdate/deletehistory", call -> withUser(server, call, user -> {
            JSONArray dates = vcDates(user);
            for (int i = 0; i < dates.length(); i++) {
                JSONObject date = dates.getJSONObject(i);
                if (date.optString("uid").equals(call.param("invitedID"))
                        && String.valueOf(date.optInt("historyType")).equals(call.param("historyType"))) {
                    dates.remove(i);
                    return BackendServer.success(new JSONObject());
                }
            }
            return BackendServer.refused(1, "没有这个约会");
        }));
        server.routes.put("/vdate/readhistory", call -> withUser(server, call, user -> {
            user.put("vc_dates_read", call.param("invitedID"));
            return BackendServer.success(new JSONObject());
        }));
    }

    /**
     * The appointment lists' paths (sdk/vc appointment): a page of one list of the user's dates
     * ("listType" 1: waiting, the ones the user sent with status 1, the received with 0; 2: the
     * confirmed ones whose 15 minutes of call are not over), and an answer to a received invitation
     * ("type" 0 accept, 1 refuse with "reason"), kept on both users' copies.
     */
    static void registerAppointments(BackendServer server) {
        server.routes.put("/vdate/myappointments", call -> withUser(server, call, user -> {
            boolean confirmed = "2".equals(call.param("listType"));
            long now = System.currentTimeMillis() / 1000;
            JSONArray rows = new JSONArray();
            JSONArray all = invites(user);
            for (int i = 0; i < all.length(); i++) {
                JSONObject date = all.getJSONObject(i);
                long time = parseInt(date.optString("appointedTime"), 0);
                boolean shown = confirmed ? "confirmed".equals(date.optString("state")) && time + 15 * 60 > now
                        : "waiting".equals(date.optString("state"));
                JSONObject other = server.users.get(date.optString("uid"));
                if (shown && other != null) {
                    rows.put(appointmentRow(date, other, confirmed));
                }
            }
            int size = Math.max(1, parseInt(call.param("pageSize"), 20));
            int from = (Math.max(1, parseInt(call.param("page"), 1)) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < rows.length() && i < from + size; i++) {
                page.put(rows.get(i));
            }
            return BackendServer.success(new JSONObject().put("list", page));
        }));
        server.routes.put("/vdate/operatedate", call -> withUser(server, call, user -> {
            JSONObject date = appointment(user, call.param("appointmentId"));
            if (date == null || !"received".equals(date.optString("role")) || !"waiting".equals(date.optString("state"))) {
                return BackendServer.refused(1, "这个邀约已失效");
            }
            boolean accept = "0".equals(call.param("type"));
            if (!accept && call.param("reason").isEmpty()) {
                return BackendServer.refused(1, "请选择拒绝的原因");
            }
            JSONObject other = server.users.get(date.optString("uid"));
            for (JSONObject copy : new JSONObject[]{date, other == null ? null : appointment(other, call.param("appointmentId"))}) {
                if (copy != null) {
                    copy.put("state", accept ? "confirmed" : "refused").put("refuseMessage", call.param("reason"));
                }
            }
            return BackendServer.success(new JSONObject()).put("msg", accept ? "已接受约会" : "已拒绝约会");
        }));
    }

    static JSONObject appointment(JSONObject user, String appointmentId) throws JSONException {
        JSONArray all = invites(user);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("appointmentId").equals(appointmentId)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** A date as the appointment rows read it, with the other user's card. */
    static JSONObject appointmentRow(JSONObject date, JSONObject other, boolean confirmed) throws JSONException {
        JSONObject info = other.optJSONObject("info") == null ? new JSONObject() : other.getJSONObject("info");
        boolean sent = "sent".equals(date.optString("role"));
        return new JSONObject().put("appointmentId", date.optString("appointmentId")).put("uid", other.getString("uid"))
                .put("nickname", info.optString("1")).put("avatarUrl", info.optString("221")).put("platform", "cyvaza")
                .put("sex", "m".equals(info.optString("2")) ? 1 : 0).put("age", info.optString("21"))
                .put("heightCm", info.optString("110")).put("occupation", other.optString("occupation"))
                .put("appointedTime", date.optString("appointedTime")).put("message", date.optString("whisper"))
                .put("status", confirmed ? 2 : sent ? 1 : 0).put("statusText", confirmed ? "已确认" : sent ? "等待对方确认" : "")
                .put("inviterType", sent ? 1 : 2).put("arriveState", 0);
    }

    static JSONArray vcDates(JSONObject user) throws JSONException {
        if (!user.has("vc_dates")) {
            JSONArray given = DATA.getJSONObject("vc_dates").optJSONArray(user.getString("uid"));
            user.put("vc_dates", new JSONArray(given == null ? "[]" : given.toString()));
        }
        return user.getJSONArray("vc_dates");
    }

    /** The user's video chat records, first copied from the data and then kept on the user. */
    static JSONArray vcRecords(JSONObject user) throws JSONException {
        if (!user.has("vc_records")) {
            JSONArray given = DATA.getJSONObject("vc_records").optJSONArray(user.getString("uid"));
            user.put("vc_records", new JSONArray(given == null ? "[]" : given.toString()));
        }
        return user.getJSONArray("vc_records");
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private interface UserRoute {
        Object answer(JSONObject user) throws JSONException;
    }

    private static Object withUser(BackendServer server, BackendServer.Call call, UserRoute route) throws JSONException {
        JSONObject user = server.userOf(call);
        return user == null ? BackendServer.refused(100, "token missing or unknown") : route.answer(user);
    }

    static JSONObject settingsOf(JSONObject user) throws JSONException {
        if (!user.has("settings")) {
            user.put("settings", new JSONObject().put("switch", 1).put("timestype", 0).put("helper", 1)
                    .put("gexing", "1").put("need_match", 1));
        }
        return user.getJSONObject("settings");
    }

    private static JSONObject getOption(JSONObject user, BackendServer.Call call) throws JSONException {
        JSONObject settings = settingsOf(user);
        if ("friend".equals(call.param("group")) && "helper".equals(call.param("option"))) {
            return BackendServer.success(new JSONObject().put("type", settings.getInt("helper")));
        }
        if ("message".equals(call.param("group")) && "getpush".equals(call.param("option"))) {
            return BackendServer.success(new JSONObject().put("switch", settings.getInt("switch"))
                    .put("timestype", settings.getInt("timestype")));
        }
        return BackendServer.refused(1, "unknown option");
    }

    private static JSONObject setOption(JSONObject user, BackendServer.Call call) throws JSONException {
        if (!"message".equals(call.param("group")) || !"setpush".equals(call.param("option"))) {
            return BackendServer.refused(1, "unknown option");
        }
        JSONObject settings = settingsOf(user);
        for (String key : new String[]{"switch", "timestype"}) {
            if (call.params.containsKey(key)) {
                String value = call.param(key);
                if (!"0".equals(value) && !"1".equals(value)) {
                    return BackendServer.refused(1, key + " must be 0 or 1");
                }
                settings.put(key, Integer.parseInt(value));
            }
        }
        return BackendServer.success(new JSONObject().put("switch", settings.getInt("switch"))
                .put("timestype", settings.getInt("timestype")));
    }

    private static JSONObject setHelper(JSONObject user, BackendServer.Call call) throws JSONException {
        String type = call.param("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return BackendServer.refused(1, "type must be 1 or 2");
        }
        settingsOf(user).put("helper", Integer.parseInt(type));
        return BackendServer.success(new JSONObject().put("type", Integer.parseInt(type)));
    }

    private static JSONObject userOpt(JSONObject user, BackendServer.Call call, boolean set) throws JSONException {
        if (!"gexing".equals(call.param("type"))) {
            return BackendServer.refused(1, "unknown type");
        }
        JSONObject settings = settingsOf(user);
        if (set) {
            String status = call.param("status");
            if (!"0".equals(status) && !"1".equals(status)) {
                return BackendServer.refused(1, "status must be 0 or 1");
            }
            settings.put("gexing", status);
        }
        return BackendServer.success(new JSONObject().put("status", settings.getString("gexing")));
    }

    private static JSONObject distance(JSONObject user, BackendServer.Call call) throws JSONException {
        int maxDis;
        try {
            maxDis = Integer.parseInt(call.param("maxDis").trim());
        } catch (NumberFormatException e) {
            maxDis = 0;
        }
        if (maxDis <= 0) {
            return new JSONObject().put("retcode", 0).put("code", 1).put("msg", "maxDis must be a positive number");
        }
        settingsOf(user).put("maxDis", maxDis);
        return new JSONObject().put("retcode", 0).put("code", 0).put("msg", "ok");
    }

    private static JSONObject sendLimits(JSONObject user, BackendServer.Call call) throws JSONException {
        JSONObject settings = settingsOf(user);
        if ("modifymatch".equals(call.param("a"))) {
            String flag = call.param("flag");
            if (!java.util.Arrays.asList(SEND_LIMIT_FLAGS).contains(flag)) {
                return BackendServer.refused(1, "unknown flag");
            }
            settings.put(flag, settings.optInt(flag) == 1 ? 0 : 1);
            return BackendServer.success(new JSONObject().put(flag, settings.getInt(flag)));
        }
        if ("setting_list".equals(call.param("a"))) {
            JSONObject list = new JSONObject();
            for (String flag : SEND_LIMIT_FLAGS) {
                list.put(flag, settings.optInt(flag));
            }
            return BackendServer.success(list);
        }
        return BackendServer.refused(1, "unknown action");
    }

    static JSONObject mapPlace(JSONObject user) throws JSONException {
        JSONObject info = user.optJSONObject("info");
        if (info != null && info.has("lat") && info.has("lng")) {
            return new JSONObject().put("lat", info.optDouble("lat")).put("lng", info.optDouble("lng"));
        }
        return DATA.getJSONObject("map_locations").optJSONObject(user.getString("uid"));
    }

    private static JSONObject mapSearch(BackendServer server, JSONObject asker, BackendServer.Call call) throws JSONException {
        JSONObject bottomLeft;
        JSONObject topRight;
        try {
            bottomLeft = new JSONObject(call.param("bottomLeft"));
            topRight = new JSONObject(call.param("topRight"));
        } catch (JSONException e) {
            return new JSONObject().put("retcode", 0).put("code", 1).put("msg", "bottomLeft and topRight are required");
        }
        String sex = asker.getJSONObject("info").optString("2");
        JSONArray found = new JSONArray();
        for (JSONObject user : server.users.values()) {
            JSONObject place = mapPlace(user);
            if (place == null || user == asker || user.optBoolean("deleted")
                    || sex.equals(user.getJSONObject("info").optString("2"))) {
                continue;
            }
            double lat = place.getDouble("lat");
            double lng = place.getDouble("lng");
            if (lat >= bottomLeft.optDouble("lat") && lat <= topRight.optDouble("lat")
                    && lng >= bottomLeft.optDouble("lng") && lng <= topRight.optDouble("lng")) {
                found.put(user);
            }
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("p").trim()));
        } catch (NumberFormatException e) {
            // the first page
        }
        JSONObject node = new JSONObject();
        for (int i = (page - 1) * MAP_PAGE_SIZE; i < Math.min(found.length(), page * MAP_PAGE_SIZE); i++) {
            JSONObject user = found.getJSONObject(i);
            JSONObject info = user.getJSONObject("info");
            JSONObject swiped = asker.optJSONObject("swiped");
            boolean liked = swiped != null && "like".equals(swiped.optString(user.getString("uid")));
            node.put(user.getString("uid"), new JSONObject().put("nickname", info.optString("1"))
                    .put("sex", info.optString("2")).put("avatar", info.optString("avatar"))
                    .put("age", info.optInt("21")).put("height", info.optString("height", info.optString("22")))
                    .put("income", info.optString("income")).put("education", info.optString("education"))
                    .put("islike", liked ? 1 : 0).put("loc", mapPlace(user))
                    .put("action", new JSONObject().put("cmd", 0).put("params", "")));
        }
        return new JSONObject().put("retcode", 0).put("code", 0).put("msg", "ok").put("num", node.length())
                .put("total", found.length()).put("node", node);
    }
}
