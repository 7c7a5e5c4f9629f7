package com.cyvaza.standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Part lib-profile's paths of the backend stand-in (BackendServer): the profile pages' fields that
 * the user parser reads beside the numbered ones (backend-data-profile.json, "info" by uid, merged
 * into the users' profiles), another user's profile (Api/Userinfo/otherInfo) with the share of the
 * asker's mate conditions that the user meets ("matchRate"), the other-user page's relation state (Api/Userinfo/userExpand: liked,
 * blocked, online reminder), a user's own tags with the tag groups (Api/Userinfo/showOwnTag), the online reminder (Api/Relation/addOnlineRemind,
 * cancelOnlineRemind) and the block list (Api/Relation/addBlack, cancelBlack), kept per asker;
 * a certificate shown or hidden (app_new.php m=uic c=photo a=isShowCert: "isShow" kept as the
 * asker's auth bean's isShare; "type" is CertificationUploader's code: 2 education, 9 house,
 * 16 car, 20 job proof); the gift records (app.php action=giftsystem fun=listreceivegift,
 * listsendgift: the asker's received or sent gifts, newest first, "page" of "pagenum", each with
 * the other one's basics under the numbered keys the loaders read), from the gifts sent through
 * the server (backpack, mall, chat, live room: keepGift) and backend-data-profile.json's
 * "gift_records"; the asker's profile completeness (Api/Userinfo/supplyInfo: avatar 221, life
 * photos, video, monologue 231, voice note, own tags, and of the basic, detail and mate fields
 * how many of BASE_FIELDS, DETAIL_FIELDS and MATE_FIELDS are set, as "setting" of "num"); another
 * user's credit (Api/Grow/otherPersonCredit, "xid"): 500 plus the reliability rows' points, the
 * share of users below it, and two sections (layout 1: profile, verifications and photos; layout 2:
 * each row an evaluation, "isBad" when it is not done); the asker's own (Api/Grow/myCredit) alike,
 * what is not done marked with its jump; a user's ID card (Api/Userinfo/cardIDInfor, data
 * "idcards") and the asker's video verification (app_new.php a=savecertinfo, kept as "videoAuth").
 */
final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register(BackendServer server) {
        mergeProfileFields(server);
        BackendServer.Route app = server.routes.get("/app.php");
        server.routes.put("/app.php", call -> "giftsystem".equals(call.param("action"))
                ? giftRecords(server, call, "listsendgift".equals(call.param("fun"))) : app.answer(call));
        server.routes.put("/Api/Userinfo/userExpand", call -> userExpand(server, call));
        BackendServer.Route otherInfo = server.routes.get("/Api/Userinfo/otherInfo");
        server.routes.put("/Api/Userinfo/otherInfo", call -> withMatchRate(server, call, (JSONObject) otherInfo.answer(call)));
        server.routes.put("/Api/Userinfo/delMaimai", call -> delMaimai(server, call));
        server.routes.put("/Api/Userinfo/getMaimaiUrl", call -> maimaiUrl(server, call));
        server.routes.put("/Api/Userinfo/showOwnTag", call -> ownTags(server, call));
        server.routes.put("/Api/Userinfo/supplyInfo", call -> supplyInfo(server, call));
        server.routes.put("/Api/Grow/otherPersonCredit", call -> otherCredit(server, call));
        server.routes.put("/Api/Grow/myCredit", call -> myCredit(server, call));
        server.routes.put("/Api/Userinfo/cardIDInfor", call -> cardInfo(server, call));
        server.routes.put("/Api/Relation/addOnlineRemind", call -> keep(server, call, "online_reminds", true));
        server.routes.put("/Api/Relation/cancelOnlineRemind", call -> keep(server, call, "online_reminds", false));
        server.routes.put("/Api/Relation/addBlack", call -> keep(server, call, "blacks", true));
        server.routes.put("/Api/Relation/cancelBlack", call -> keep(server, call, "blacks", false));
        BackendServer.Route appNew = server.routes.get("/app_new.php");
        server.routes.put("/app_new.php", call -> "isShowCert".equals(call.param("a")) ? showCert(server, call)
                : "savecertinfo".equals(call.param("a")) ? saveVideoCert(server, call)
                : appNew == null ? null : appNew.answer(call));
    }

    static final String[] BASE_FIELDS = {"1", "2", "6", "21", "110", "112", "104", "105"};
    static final String[] DETAIL_FIELDS = {"127", "128", "129", "130", "185", "186"};
    static final String[] MATE_FIELDS = {"100", "101", "102", "103"};

    private static JSONObject supplyInfo(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject info = user.getJSONObject("info");
        org.json.JSONArray photos = user.optJSONArray("photos");
        JSONObject labels = user.optJSONObject("labels");
        return BackendServer.success(new JSONObject()
                .put("avatar", !info.optString("221").isEmpty())
                .put("isphoto", photos != null && photos.length() > 0)
                .put("video", info.has("video"))
                .put("note", !info.optString("231").isEmpty())
                .put("notesvoice", info.has("voice"))
                .put("ownTag", labels != null && labels.length() > 0)
                .put("base", counted(info, BASE_FIELDS))
                .put("detail", counted(info, DETAIL_FIELDS))
                .put("match", counted(info, MATE_FIELDS)));
    }

    private static JSONObject otherCredit(BackendServer server, BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject user = server.users.get(call.param("xid"));
        if (user == null) {
            return BackendServer.refused(0, "No such user");
        }
        return credit(server, user);
    }

    // The asker's own credit (Api/Grow/myCredit): as another's, with what is left undone marked
    // ("isDone", "right") and its jump to the credit promote page.
    private static JSONObject myCredit(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        return credit(server, user);
    }

    private static JSONObject credit(BackendServer server, JSONObject user) throws JSONException {
        JSONObject promote = new JSONObject().put("go", "CreditScorePromoteActivity");
        org.json.JSONArray rows = new org.json.JSONArray();
        int score = BackendServer.reliabilityRows(user, false, rows);
        int below = 0;
        for (JSONObject other : server.users.values()) {
            below += BackendServer.reliabilityRows(other, false, new org.json.JSONArray()) < score ? 1 : 0;
        }
        JSONObject info = user.getJSONObject("info");
        org.json.JSONArray auths = new org.json.JSONArray();
        org.json.JSONArray evaluations = new org.json.JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            boolean done = row.getInt("score") > 0;
            auths.put(new JSONObject().put("icon", "").put("name", row.getString("title"))
                    .put("content", done ? "已认证" : "未认证").put("right", done ? "已完成" : "去完善")
                    .put("isDone", done).put("jump", promote));
            evaluations.put(new JSONObject().put("name", row.getString("title"))
                    .put("evaluation", done ? "良好" : "未完成").put("isBad", !done)
                    .put("right", done ? "" : "去完善").put("isDone", done).put("jump", promote));
        }
        org.json.JSONArray photos = new org.json.JSONArray();
        if (!info.optString("221").isEmpty()) {
            photos.put(new JSONObject().put("photoURL", info.getString("221")).put("isAvatar", true)
                    .put("photoCorner", "").put("photoUnder", "头像"));
        }
        org.json.JSONArray lifePhotos = user.optJSONArray("photos");
        for (int i = 0; lifePhotos != null && i < lifePhotos.length(); i++) {
            photos.put(new JSONObject().put("photoURL", lifePhotos.getJSONObject(i).getString("url"))
                    .put("isAvatar", false).put("photoCorner", String.valueOf(i + 1)).put("photoUnder", "生活照"));
        }
        JSONObject base = counted(info, BASE_FIELDS);
        JSONObject identity = section("身份特质", 1, score, 100)
                .put("profile", new JSONObject().put("title", "资料完整度")
                        .put("subtitle", base.getInt("setting") + "/" + base.getInt("num"))
                        .put("isDone", base.getInt("setting") == base.getInt("num"))
                        .put("right", base.getInt("setting") == base.getInt("num") ? "已完善" : "去完善")
                        .put("jump", new JSONObject().put("go", "CompleteInfoPercentActivity")))
                .put("authentication", new JSONObject().put("title", "认证信息").put("subtitle", "")
                        .put("items", auths))
                .put("photos", new JSONObject().put("title", "照片").put("subtitle", photos.length() + "张")
                        .put("isDone", photos.length() > 1).put("right", photos.length() > 1 ? "" : "去上传")
                        .put("jump", new JSONObject().put("go", "CompleteInfoPercentActivity"))
                        .put("items", photos));
        JSONObject conduct = section("行为表现", 2, score, 100).put("items", evaluations);
        int points = 500 + score;
        return BackendServer.success(new JSONObject()
                .put("user", new JSONObject().put("uid", user.getString("uid")).put("nickname", info.optString("1"))
                        .put("avatar", info.optString("221")))
                .put("creditPoints", points).put("cpLimit", 1000)
                .put("cpDescription", points >= 600 ? "信用优秀" : "信用良好").put("cpColor", "#FF8A00")
                .put("cpOverPercent", server.users.size() > 1 ? (double) below / (server.users.size() - 1) : 0)
                .put("cpDataExplain", "信用分由认证和资料计算").put("cpBackgroundImage", "")
                .put("cpEvaluateDescription", "评估于 " + java.time.LocalDate.now())
                .put("cpBackgroundColor", "#FF8A00")
                .put("cpItems", new org.json.JSONArray().put(identity).put(conduct)));
    }

    // The video verification (app_new.php a=savecertinfo): the uploaded video and cover ("videoid",
    // "imageid", files kept by Api/Upload/common) kept as the asker's "videoAuth", under review
    // (status 1), shared as "ispublic"; the answer's "id" is the video's.
    private static JSONObject saveVideoCert(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if (call.param("videoid").isEmpty() || "0".equals(call.param("videoid"))) {
            return BackendServer.refused(0, "videoid is required");
        }
        user.getJSONObject("info").put("videoAuth", new JSONObject().put("status", 1)
                .put("isShare", Integer.parseInt(call.param("ispublic"))).put("videoid", call.param("videoid"))
                .put("imageid", call.param("imageid")));
        return BackendServer.success(new JSONObject()).put("id", Integer.parseInt(call.param("videoid")))
                .put("msg", "视频认证已提交审核");
    }

    // A user's (quid's) ID card verification: its state from the user's auth, the card's holder,
    // number and address from backend-data-profile.json's "idcards".
    private static JSONObject cardInfo(BackendServer server, BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject user = server.users.get(call.param("quid"));
        if (user == null) {
            return BackendServer.refused(0, "No such user");
        }
        JSONObject card = server.data.getJSONObject("idcards").optJSONObject(user.getString("uid"));
        if (card == null) {
            card = new JSONObject().put("name", "").put("id", "").put("address", "").put("isShare", 0);
        }
        return BackendServer.success(new JSONObject(card.toString())
                .put("status", user.getJSONObject("auth").optInt("idcard_status")));
    }

    private static JSONObject section(String name, int layout, int score, int total) throws JSONException {
        return new JSONObject().put("name", name).put("layout", layout).put("starRating", 5.0 * score / total)
                .put("basicPoints", 0).put("totalPoints", total).put("currentPoints", score)
                .put("bottom", "").put("eventId", "");
    }

    private static JSONObject counted(JSONObject info, String[] fields) throws JSONException {
        int set = 0;
        for (String field : fields) {
            set += info.optString(field).isEmpty() || "0".equals(info.optString(field)) ? 0 : 1;
        }
        return new JSONObject().put("setting", set).put("num", fields.length);
    }

    // The data's users get the profile fields of backend-data-profile.json before the server reads them.
    private static void mergeProfileFields(BackendServer server) {
        try (InputStream in = ProfileRoutes.class.getResourceAsStream("backend-data-profile.json")) {
            JSONObject profile = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            server.data.put("gift_records", profile.getJSONArray("gift_records"));
            server.data.put("idcards", profile.getJSONObject("idcards"));
            JSONObject extra = profile.getJSONObject("info");
            org.json.JSONArray list = server.data.getJSONArray("users");
            for (int i = 0; i < list.length(); i++) {
                JSONObject user = list.getJSONObject(i);
                JSONObject fields = extra.optJSONObject(user.getString("uid"));
                for (Iterator<String> it = fields == null ? null : fields.keys(); it != null && it.hasNext(); ) {
                    String key = it.next();
                    user.getJSONObject("info").put(key, fields.get(key));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend-data-profile.json", e);
        }
    }

    // A user's (quid, else the asker's) tags of every group, kept by saveLabel ("userTagInfo"), and
    // every group of the catalogue with its options ("info", named by its id).
    private static JSONObject ownTags(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject viewer = server.userOf(call);
        if (viewer == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String quid = call.param("quid");
        JSONObject user = quid == null || quid.isEmpty() ? viewer : server.users.get(quid);
        if (user == null) {
            return BackendServer.refused(0, "No such user");
        }
        JSONObject catalogue = server.data.getJSONObject("tag_catalogue");
        JSONObject labels = user.optJSONObject("labels");
        org.json.JSONArray info = new org.json.JSONArray();
        org.json.JSONArray chosen = new org.json.JSONArray();
        for (Iterator<String> it = catalogue.keys(); it.hasNext(); ) {
            String tid = it.next();
            org.json.JSONArray options = catalogue.getJSONArray(tid);
            org.json.JSONArray kept = labels == null ? null : labels.optJSONArray(tid);
            for (int i = 0; kept != null && i < options.length(); i++) {
                for (int j = 0; j < kept.length(); j++) {
                    if (options.getJSONObject(i).getInt("pid") == kept.getInt(j)) {
                        chosen.put(options.getJSONObject(i));
                    }
                }
            }
            info.put(new JSONObject().put("id", Integer.parseInt(tid)).put("name", tid).put("list", options));
        }
        return BackendServer.success(new JSONObject().put("userTagInfo", chosen).put("info", info));
    }

    // The asker's relation to quid: liked (a like swipe), followed back (239: quid liked the asker),
    // blocked, online reminder set.
    private static JSONObject userExpand(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject other = server.users.get(call.param("quid"));
        if (other == null) {
            return BackendServer.refused(0, "No such user");
        }
        JSONObject mine = asker.optJSONObject("swiped");
        JSONObject theirs = other.optJSONObject("swiped");
        return BackendServer.success(new JSONObject()
                .put("239", theirs != null && "like".equals(theirs.optString(asker.getString("uid"))) ? 1 : 0)
                .put("isLiked", mine != null && "like".equals(mine.optString(other.getString("uid"))))
                .put("isBlocked", has(asker, "blacks", other.getString("uid")))
                .put("isOnline", has(asker, "online_reminds", other.getString("uid"))));
    }

    // Another user's profile with "matchRate", the share in percent of the asker's mate conditions
    // that the user meets (age 127 to 128 against 21, height 129 to 130 against 112; "0" sets no
    // bound); none when the asker set no condition.
    private static JSONObject withMatchRate(BackendServer server, BackendServer.Call call, JSONObject answer)
            throws JSONException {
        JSONObject asker = server.userOf(call);
        JSONObject profile = answer.optJSONObject("data");
        JSONObject mine = asker == null ? null : asker.optJSONObject("info");
        if (mine == null || profile == null) {
            return answer;
        }
        int set = 0, met = 0;
        for (String[] range : new String[][]{{"127", "128", "21"}, {"129", "130", "112"}}) {
            int min = BackendServer.parseInt(mine.optString(range[0], "0"), 0);
            int max = BackendServer.parseInt(mine.optString(range[1], "0"), 0);
            if (min == 0 && max == 0) {
                continue;
            }
            int value = BackendServer.parseInt(profile.optString(range[2], "0"), 0);
            set++;
            met += value >= min && (max == 0 || value <= max) ? 1 : 0;
        }
        if (set > 0) {
            profile.put("matchRate", String.valueOf(met * 100 / set));
            profile.getJSONObject("userinfo").put("matchRate", String.valueOf(met * 100 / set));
        }
        return answer;
    }

    // Adds touid to (or removes it from) the asker's list.
    private static JSONObject keep(BackendServer server, BackendServer.Call call, String list, boolean add)
            throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String touid = call.param("touid");
        if (!server.users.containsKey(touid) || touid.equals(asker.getString("uid"))) {
            return BackendServer.refused(0, "No such user");
        }
        if (!asker.has(list)) {
            asker.put(list, new JSONObject());
        }
        if (add) {
            asker.getJSONObject(list).put(touid, true);
        } else {
            asker.getJSONObject(list).remove(touid);
        }
        return BackendServer.success(new JSONObject().put("touid", touid).put("status", add ? 1 : 0));
    }

    /** The maimai unbind: the asker's maimai entry (the user answer's "264") is dropped from the profile. */
    private static JSONObject delMaimai(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        asker.getJSONObject("info").remove("264");
        return new JSONObject().put("retcode", 1).put("msg", "已解除脉脉绑定");
    }

    /** The maimai authorization link for the asker (the OAuth page that the dispatcher opens). */
    private static JSONObject maimaiUrl(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        return BackendServer.success(new JSONObject().put("url",
                "https://maimai.example/oauth_login?uid=" + asker.optString("uid")));
    }

    static boolean has(JSONObject asker, String list, String uid) {
        JSONObject kept = asker.optJSONObject(list);
        return kept != null && kept.has(uid);
    }

    // The info field that holds each certificate type's auth bean (the user parser's keys; the
    // status identify page's "13", statusAuth, named by us).
    static final String[][] CERT_FIELDS = {{"2", "151"}, {"9", "propertyAuth"}, {"16", "161"}, {"20", "jobProofAuth"},
            {"13", "statusAuth"}};

    private static JSONObject showCert(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        for (String[] field : CERT_FIELDS) {
            JSONObject auth = field[0].equals(call.param("type")) ? user.getJSONObject("info").optJSONObject(field[1]) : null;
            if (auth != null && auth.optInt("status") == 2) {
                boolean show = "1".equals(call.param("isShow"));
                auth.put("isShare", show ? 1 : 0);
                return new JSONObject().put("retcode", 1).put("msg", show ? "已公开" : "已隐藏");
            }
        }
        return BackendServer.refused(0, "no verified certificate of this type");
    }

    /** A gift that reached "to" from "from" is kept as a record of both (sender, receiver, gift, count, time). */
    static void keepGift(BackendServer server, JSONObject from, JSONObject to, JSONObject gift, int count)
            throws JSONException {
        org.json.JSONArray records = server.data.optJSONArray("gift_records");
        if (records != null) {
            synchronized (records) {
                records.put(new JSONObject().put("from", from.getString("uid")).put("to", to.getString("uid"))
                        .put("pid", gift.getString("pid")).put("count", count)
                        .put("time", System.currentTimeMillis() / 1000));
            }
        }
    }

    // The asker's received (or sent) gifts, newest first, one page; each row with the other one's basics.
    private static JSONObject giftRecords(BackendServer server, BackendServer.Call call, boolean sent)
            throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = asker.getString("uid");
        int page = Math.max(1, Integer.parseInt(call.param("page").isEmpty() ? "1" : call.param("page")));
        int size = Math.max(1, Integer.parseInt(call.param("pagenum").isEmpty() ? "30" : call.param("pagenum")));
        org.json.JSONArray records = server.data.getJSONArray("gift_records");
        java.util.List<JSONObject> mine = new java.util.ArrayList<>();
        synchronized (records) {
            for (int i = records.length() - 1; i >= 0; i--) {
                JSONObject record = records.getJSONObject(i);
                if (uid.equals(record.getString(sent ? "from" : "to"))) {
                    mine.add(record);
                }
            }
        }
        mine.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        org.json.JSONArray rows = new org.json.JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JSONObject record = mine.get(i);
            String otherUid = record.getString(sent ? "to" : "from");
            JSONObject other = server.users.get(otherUid);
            JSONObject gift = server.gift(record.getString("pid"));
            if (other == null || gift == null) {
                continue;
            }
            JSONObject info = other.getJSONObject("info");
            rows.put(new JSONObject().put("2", info.optString("1")).put("3", info.optString("113"))
                    .put("21", info.optInt("21")).put("100", info.optString("100")).put("101", info.optString("101"))
                    .put("105", info.optInt("107")).put("112", info.optString("121")).put("114", info.optInt("110"))
                    .put("274", info.optString("274")).put("pid", gift.getString("pid"))
                    .put("fromid", record.getString("from")).put("uid", otherUid).put("senddate", record.optLong("time"))
                    .put("picurl", gift.optString("pic")).put("gifurl", gift.optString("pic"))
                    .put("name", record.optInt("count", 1) > 1 ? gift.getString("name") + " x" + record.getInt("count")
                            : gift.getString("name"))
                    .put("charm", gift.optInt("price") * record.optInt("count", 1)).put("sex", info.optString("2"))
                    .put("education", info.optString("education")).put("occupation", info.optString("occupation"))
                    .put("platform", "1"));
        }
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("data", rows);
    }
}
