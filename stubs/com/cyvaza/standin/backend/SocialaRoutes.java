package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;

/**
 * The backend stand-in's routes for part social-a (registered by BackendServer): the match tab's
 * newbie task layer (Api/Msg/sayHiLevel: the user's first task of backend-data-social-a.json that
 * is not done yet; a greeting task is done once the user has sent the group greeting today
 * (msg/dosend_more.php), an avatar task once the user has an avatar; the greeting goes to the
 * users of the other sex, the countdown runs to midnight) and the date assistant switch that the
 * greeting layer shows (app.php action=helperset, fun query/save, by the session key "uid"; the
 * same switch as the settings' Api/Set/setHelper, kept in the user's settings), and a certificate
 * photo uploaded for verification (photo/http_certupload.php: the "upload_file" part kept and the
 * user's verification of that "type", ProfileRoutes' codes, set to under review, status 1, with the
 * sent "public" as its share state) and a life photo's description (Api/Userinfo/saveLifeDesc:
 * "description" and "isfate" kept on the asker's photo "photoid") and the profile data sync
 * (Api/Userinfo/dataSync: "target" 1 baihe or 2 cyvaza kept as the asker's last sync), and the
 * match tab's back users (Api/Relation/getMyDisLike: the users the asker passed on the cards,
 * addDisLike, as profiles under "list", "pageSize" a page from "page" 1), and a user's received
 * gifts (Api/Gift/receivedGiftList: the gift records of "touid", newest first, "pagenum" a page
 * from "page" 1 under "list" with their "total"), and the appearance PK list (app_new.php m=uic
 * c=photo a=listinfo: the users of the asker's sex with a score in the data's "appearance_scores",
 * best first, "pagesize" a page from "page" 1 under "data", and the asker's own score, rank and age
 * group under "myFace"; other app_new.php calls go on to the route before it). The data's
 * "status_auth" is the users' verified identity (their "statusAuth", ProfileRoutes' type 13).
 * A user's video books (Api/Userinfo/videoBookList: the data's "video_books" of "touid" grouped by
 * type under "list", each item with "likeCount", how many other users hold it) and the users who
 * also hold one (Api/Userinfo/doubanSameFuns: the holders of "itemID" but "touid" and the asker, of
 * the asker's other sex, "pageSize" a page from "page" 1 under "list").
 * The search for movies, music and books to add (Api/Userinfo/searchVideoBook, in the data's
 * "douban_catalogue") and the adding of one (Api/Userinfo/addVideoBook, kept beside the data's);
 * one's own item of "itemId" dropped (Api/Userinfo/delVideoBook, a path named by us; kept).
 * The own photo page's deletion is SocialdRoutes' Api/Userinfo/deletePhoto. The
 * users recommended after another user's photos (Api/Userinfo/recommendUsers, a path named by us:
 * the users of the asker's other sex, "pageSize" a group from "page" 1 under "list").
 */
final class SocialaRoutes {

    private static final JSONObject DATA = readData();

    private SocialaRoutes() {
    }

    private static JSONObject readData() {
        return BackendServer.readData("backend-data-social-a.json");
    }

    static void register(BackendServer server) {
        try {
            JSONArray users = server.data.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                JSONObject auth = DATA.getJSONObject("status_auth").optJSONObject(user.getString("uid"));
                if (auth != null) {
                    user.getJSONObject("info").put("statusAuth", auth);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.routes.put("/Api/Msg/sayHiLevel", call -> sayHiLevel(server, call));
        server.routes.put("/photo/http_certupload.php", call -> certUpload(server, call));
        server.routes.put("/Api/Userinfo/saveLifeDesc", call -> saveLifeDesc(server, call));
        server.routes.put("/Api/Userinfo/dataSync", call -> dataSync(server, call));
        server.routes.put("/Api/Relation/getMyDisLike", call -> passedUsers(server, call));
        server.routes.put("/Api/Gift/receivedGiftList", call -> receivedGifts(server, call));
        server.routes.put("/Api/Userinfo/videoBookList", call -> videoBooks(server, call));
        server.routes.put("/Api/Userinfo/doubanSameFuns", call -> sameFuns(server, call));
        server.routes.put("/Api/Userinfo/recommendUsers", call -> recommendUsers(server, call));
        server.routes.put("/Api/Userinfo/searchVideoBook", call -> searchVideoBook(server, call));
        server.routes.put("/Api/Userinfo/addVideoBook", call -> addVideoBook(server, call));
        server.routes.put("/Api/Userinfo/delVideoBook", call -> delVideoBook(server, call));
        BackendServer.Route appNew = server.routes.get("/app_new.php");
        server.routes.put("/app_new.php", call -> "listinfo".equals(call.param("a")) && "photo".equals(call.param("c"))
                ? appearanceList(server, call) : appNew.answer(call));
        BackendServer.Route app = server.routes.get("/app.php");
        server.routes.put("/app.php", call -> "helperset".equals(call.param("action"))
                ? helperSet(server, call) : app.answer(call));
    }

    private static JSONObject sayHiLevel(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        JSONArray tasks = DATA.getJSONObject("newbie_tasks").optJSONArray(uid);
        boolean sentToday = LocalDate.now().toString().equals(server.store.get("sent_today:" + uid));
        boolean hasAvatar = !user.getJSONObject("info").optString("221").isEmpty();
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            JSONObject task = new JSONObject(tasks.getJSONObject(i).toString());
            int model = task.getInt("taskModel");
            boolean greeting = model == 2 || model == 5 || model == 6;
            if (greeting ? sentToday : hasAvatar) {
                continue;
            }
            JSONObject taskData = task.getJSONObject("taskData");
            taskData.put("countdown", LocalTime.MAX.toSecondOfDay() - LocalTime.now().toSecondOfDay());
            if (greeting) {
                JSONArray users = new JSONArray();
                StringBuilder to = new StringBuilder();
                for (JSONObject other : server.users.values()) {
                    JSONObject info = other.getJSONObject("info");
                    if (!other.getString("uid").equals(uid)
                            && !info.optString("2").equals(user.getJSONObject("info").optString("2"))) {
                        users.put(new JSONObject().put("3", other.getString("uid")).put("221", info.optString("221"))
                                .put("photo", info.optString("221"))
                                .put("show_info", info.optString("1") + " " + info.optInt("21") + "岁"));
                        to.append(to.length() == 0 ? "" : ",").append(other.getString("uid"));
                    }
                }
                taskData.put("users", users);
                taskData.getJSONObject("action").put("params", to.toString());
                JSONObject settings = user.optJSONObject("settings");
                taskData.put("isopen", settings == null ? 0 : settings.optInt("helper"));
            }
            return BackendServer.success(task);
        }
        return BackendServer.success(new JSONObject());
    }

    // The date assistant switch: 1 on, 2 off.
    private static JSONObject helperSet(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.users.get(call.param("uid"));
        if (user == null) {
            return new JSONObject().put("retcode", -1).put("msg", "unknown uid");
        }
        if ("save".equals(call.param("fun"))) {
            String type = call.param("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                return new JSONObject().put("retcode", -1).put("msg", "type must be 1 or 2");
            }
            SdkRoutes.settingsOf(user).put("helper", Integer.parseInt(type));
        }
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("type", SdkRoutes.settingsOf(user).getInt("helper"));
    }

    private static JSONObject certUpload(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        byte[] photo = call.files.get("upload_file");
        for (String[] field : ProfileRoutes.CERT_FIELDS) {
            if (field[0].equals(call.param("type")) && photo != null) {
                JSONObject info = user.getJSONObject("info");
                JSONObject auth = info.optJSONObject(field[1]) == null ? new JSONObject() : info.getJSONObject(field[1]);
                String url = server.keepFile(photo);
                info.put(field[1], auth.put("status", 1).put("isShare", "1".equals(call.param("public")) ? 1 : 0)
                        .put("imageUrl", url));
                return new JSONObject().put("retcode", 1).put("msg", "上传成功，等待审核").put("data", new JSONObject().put("url", url));
            }
        }
        return BackendServer.refused(0, photo == null ? "no upload_file" : "unknown certificate type");
    }

    private static JSONObject saveLifeDesc(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray photos = user.optJSONArray("photos");
        for (int i = 0; photos != null && i < photos.length(); i++) {
            JSONObject photo = photos.getJSONObject(i);
            if (photo.optString("pid").equals(call.param("photoid"))) {
                photo.put("description", call.param("description")).put("isfate", "1".equals(call.param("isfate")));
                return BackendServer.success(new JSONObject().put("photoid", call.param("photoid")));
            }
        }
        return BackendServer.refused(0, "no such photo");
    }

    private static JSONObject dataSync(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String target = call.param("target");
        if (!"1".equals(target) && !"2".equals(target)) {
            return BackendServer.refused(0, "target must be 1 or 2");
        }
        server.store.put("data_sync:" + user.getString("uid"), target);
        return new JSONObject().put("retcode", 1).put("msg", "资料同步成功").put("data", new JSONObject().put("target", target));
    }

    private static JSONObject passedUsers(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        int page = Math.max(1, Integer.parseInt(call.param("page").isEmpty() ? "1" : call.param("page")));
        int size = Integer.parseInt(call.param("pageSize").isEmpty() ? "20" : call.param("pageSize"));
        JSONObject swiped = user.optJSONObject("swiped");
        JSONArray list = new JSONArray();
        int index = 0;
        for (java.util.Iterator<String> it = swiped == null ? java.util.Collections.emptyIterator() : swiped.keys(); it.hasNext(); ) {
            String uid = it.next();
            if ("dislike".equals(swiped.getString(uid)) && server.users.containsKey(uid)
                    && index++ >= (page - 1) * size && list.length() < size) {
                list.put(BackendServer.profile(server.users.get(uid)));
            }
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    // The users of the asker's other sex, by uid, "pageSize" a group from "page" 1.
    private static JSONObject recommendUsers(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        int page = Math.max(1, Integer.parseInt(call.param("page").isEmpty() ? "1" : call.param("page")));
        int size = Math.max(1, Integer.parseInt(call.param("pageSize").isEmpty() ? "6" : call.param("pageSize")));
        String sex = user.getJSONObject("info").optString("2");
        java.util.List<JSONObject> others = new java.util.ArrayList<>();
        for (JSONObject other : server.users.values()) {
            if (!sex.equals(other.getJSONObject("info").optString("2"))) {
                others.add(other);
            }
        }
        others.sort((a, b) -> a.optString("uid").compareTo(b.optString("uid")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(others.size(), page * size); i++) {
            JSONObject info = others.get(i).getJSONObject("info");
            list.put(new JSONObject().put("uid", others.get(i).getString("uid")).put("nickname", info.optString("1"))
                    .put("avatar", info.optString("221")).put("age", info.optInt("21"))
                    .put("height", info.optInt("110")));
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    private static JSONObject receivedGifts(BackendServer server, BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String touid = call.param("touid");
        int page = Math.max(1, Integer.parseInt(call.param("page").isEmpty() ? "1" : call.param("page")));
        int size = Math.max(1, Integer.parseInt(call.param("pagenum").isEmpty() ? "30" : call.param("pagenum")));
        JSONArray records = server.data.getJSONArray("gift_records");
        java.util.List<JSONObject> received = new java.util.ArrayList<>();
        synchronized (records) {
            for (int i = 0; i < records.length(); i++) {
                if (touid.equals(records.getJSONObject(i).getString("to"))) {
                    received.add(records.getJSONObject(i));
                }
            }
        }
        received.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(received.size(), page * size); i++) {
            JSONObject record = received.get(i);
            JSONObject gift = server.gift(record.getString("pid"));
            JSONObject from = server.users.get(record.getString("from"));
            if (gift != null) {
                list.put(new JSONObject().put("pid", gift.getString("pid")).put("name", gift.getString("name"))
                        .put("picurl", gift.optString("pic")).put("count", record.optInt("count", 1))
                        .put("senddate", record.optLong("time"))
                        // the sender's uid and avatar, which part re's gift tab opens and shows
                        .put("uid", record.getString("from")).put("avatar", from == null ? "" : from.getJSONObject("info").optString("221"))
                        .put("nickname", from == null ? "" : from.getJSONObject("info").optString("1")));
            }
        }
        return BackendServer.success(new JSONObject().put("total", received.size()).put("list", list));
    }

    private static JSONObject appearanceList(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject scores = DATA.getJSONObject("appearance_scores");
        String sex = user.getJSONObject("info").optString("2");
        java.util.List<JSONObject> ranked = new java.util.ArrayList<>();
        for (JSONObject other : server.users.values()) {
            if (scores.has(other.getString("uid")) && sex.equals(other.getJSONObject("info").optString("2"))) {
                ranked.add(other);
            }
        }
        ranked.sort((a, b) -> scores.optInt(b.optString("uid")) - scores.optInt(a.optString("uid")));
        String uid = user.getString("uid");
        int age = user.getJSONObject("info").optInt("21");
        JSONObject me = new JSONObject().put("value", scores.optInt(uid)).put("ranking", 0)
                .put("ageGroups", (age / 5 * 5) + "-" + (age / 5 * 5 + 4) + "岁");
        int page = Math.max(1, Integer.parseInt(call.param("page").isEmpty() ? "1" : call.param("page")));
        int size = Integer.parseInt(call.param("pagesize").isEmpty() ? "10" : call.param("pagesize"));
        JSONArray rows = new JSONArray();
        for (int i = 0; i < ranked.size(); i++) {
            JSONObject other = ranked.get(i);
            if (other.getString("uid").equals(uid)) {
                me.put("ranking", i + 1);
            }
            if (i >= (page - 1) * size && i < page * size) {
                JSONObject info = other.getJSONObject("info");
                rows.put(new JSONObject().put("uid", other.getString("uid")).put("nickName", info.optString("1"))
                        .put("avatar", info.optString("221")).put("value", String.valueOf(scores.optInt(other.getString("uid"))))
                        .put("ranking", i + 1));
            }
        }
        return BackendServer.success(new JSONObject().put("myFace", me).put("data", rows));
    }

    private static int holders(BackendServer server, String itemId, String except) throws JSONException {
        int count = 0;
        for (String uid : server.users.keySet()) {
            JSONArray items = booksOf(server, uid);
            for (int i = 0; i < items.length(); i++) {
                if (!uid.equals(except) && itemId.equals(items.getJSONObject(i).getString("itemId"))) {
                    count++;
                }
            }
        }
        return count;
    }

    private static JSONObject videoBooks(BackendServer server, BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String touid = call.param("touid");
        JSONArray items = booksOf(server, touid);
        java.util.TreeMap<Integer, JSONArray> byType = new java.util.TreeMap<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            item.put("likeCount", String.valueOf(holders(server, item.getString("itemId"), touid)));
            byType.computeIfAbsent(item.getInt("type"), t -> new JSONArray()).put(item);
        }
        JSONArray list = new JSONArray();
        for (java.util.Map.Entry<Integer, JSONArray> group : byType.entrySet()) {
            list.put(new JSONObject().put("type", group.getKey()).put("count", group.getValue().length())
                    .put("items", group.getValue()));
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    private static JSONObject sameFuns(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String touid = call.param("touid");
        String itemId = call.param("itemID");
        int page = Math.max(1, Integer.parseInt(call.param("page").isEmpty() ? "1" : call.param("page")));
        int size = Math.max(1, Integer.parseInt(call.param("pageSize").isEmpty() ? "20" : call.param("pageSize")));
        String sex = asker.getJSONObject("info").optString("2");
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (JSONObject other : server.users.values()) {
            String uid = other.getString("uid");
            JSONObject info = other.getJSONObject("info");
            JSONArray items = booksOf(server, uid);
            if (uid.equals(touid) || uid.equals(asker.getString("uid")) || info.optString("2").equals(sex)) {
                continue;
            }
            for (int i = 0; i < items.length(); i++) {
                if (itemId.equals(items.getJSONObject(i).getString("itemId"))) {
                    found.add(other);
                    break;
                }
            }
        }
        found.sort((a, b) -> a.optString("uid").compareTo(b.optString("uid")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JSONObject other = found.get(i);
            JSONObject info = other.getJSONObject("info");
            list.put(new JSONObject().put("uid", other.getString("uid")).put("name", info.optString("1"))
                    .put("avatar", info.optString("221")).put("age", info.optInt("21"))
                    .put("height", info.optString("110")).put("province", info.optString("100"))
                    .put("city", info.optString("101")).put("income", info.optString("114"))
                    .put("marriage", info.optString("104")).put("accountId", info.optString("accountId"))
                    .putOpt("idCardAuth", info.optJSONObject("idCardAuth"))
                    .putOpt("educationAuth", info.optJSONObject("151"))
                    .putOpt("propertyAuth", info.optJSONObject("propertyAuth")));
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    /** The video books a user holds: the data's, then those the user added (addVideoBook). */
    private static JSONArray booksOf(BackendServer server, String uid) throws JSONException {
        JSONArray held = DATA.getJSONObject("video_books").optJSONArray(uid);
        JSONArray books = new JSONArray(held == null ? "[]" : held.toString());
        JSONArray added = new JSONArray(server.store.getOrDefault("video_books_added:" + uid, "[]"));
        for (int i = 0; i < added.length(); i++) {
            books.put(added.get(i));
        }
        JSONArray dropped = new JSONArray(server.store.getOrDefault("video_books_deleted:" + uid, "[]"));
        for (int i = books.length() - 1; i >= 0; i--) {
            for (int j = 0; j < dropped.length(); j++) {
                if (dropped.getString(j).equals(books.getJSONObject(i).getString("itemId"))) {
                    books.remove(i);
                    break;
                }
            }
        }
        return books;
    }

    private static boolean holds(BackendServer server, String uid, String itemId) throws JSONException {
        JSONArray books = booksOf(server, uid);
        for (int i = 0; i < books.length(); i++) {
            if (itemId.equals(books.getJSONObject(i).getString("itemId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The catalogue's items of "type" whose name or an author holds "keyword" (no case), a
     * "pageSize" page from "page" 1 under "list", each with its "doubanId" and whether the asker
     * holds it ("added").
     */
    private static JSONObject searchVideoBook(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String keyword = call.param("keyword").trim().toLowerCase(java.util.Locale.ROOT);
        if (keyword.isEmpty()) {
            return BackendServer.refused(1, "keyword missing");
        }
        int page = Math.max(1, Integer.parseInt(call.param("page").isEmpty() ? "1" : call.param("page")));
        int size = Math.max(1, Integer.parseInt(call.param("pageSize").isEmpty() ? "20" : call.param("pageSize")));
        JSONArray catalogue = DATA.getJSONArray("douban_catalogue");
        JSONArray list = new JSONArray();
        int found = 0;
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject item = catalogue.getJSONObject(i);
            String text = item.getString("name") + "\n" + item.getJSONArray("authors").join("\n");
            if (!call.param("type").equals(item.optString("type"))
                    || !text.toLowerCase(java.util.Locale.ROOT).contains(keyword)) {
                continue;
            }
            if (found >= (page - 1) * size && found < page * size) {
                list.put(new JSONObject(item.toString()).put("doubanId", item.getString("itemId"))
                        .put("added", holds(server, asker.getString("uid"), item.getString("itemId"))));
            }
            found++;
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    /** The catalogue's item "doubanId" of "type" added to the asker's video books, once. */
    private static JSONObject addVideoBook(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = asker.getString("uid");
        JSONArray catalogue = DATA.getJSONArray("douban_catalogue");
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject item = catalogue.getJSONObject(i);
            if (!item.getString("itemId").equals(call.param("doubanId")) || !item.optString("type").equals(call.param("type"))) {
                continue;
            }
            if (holds(server, uid, item.getString("itemId"))) {
                return BackendServer.refused(2, "已经添加过了");
            }
            synchronized (server.store) {
                // A dropped item (the data's or an added one) only comes back; any other is added.
                JSONArray dropped = new JSONArray(server.store.getOrDefault("video_books_deleted:" + uid, "[]"));
                boolean wasDropped = false;
                for (int j = dropped.length() - 1; j >= 0; j--) {
                    if (dropped.getString(j).equals(item.getString("itemId"))) {
                        dropped.remove(j);
                        wasDropped = true;
                    }
                }
                server.store.put("video_books_deleted:" + uid, dropped.toString());
                if (!wasDropped) {
                    JSONArray added = new JSONArray(server.store.getOrDefault("video_books_added:" + uid, "[]"));
                    added.put(item);
                    server.store.put("video_books_added:" + uid, added.toString());
                }
            }
            return BackendServer.success(new JSONObject().put("itemId", item.getString("itemId"))).put("msg", "添加成功");
        }
        return BackendServer.refused(3, "没有这个条目");
    }

    /** The asker's item "itemId" dropped from the asker's video books (kept: a later add brings it back). */
    private static JSONObject delVideoBook(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = asker.getString("uid");
        String itemId = call.param("itemId");
        if (!holds(server, uid, itemId)) {
            return BackendServer.refused(3, "没有这个条目");
        }
        synchronized (server.store) {
            JSONArray dropped = new JSONArray(server.store.getOrDefault("video_books_deleted:" + uid, "[]"));
            dropped.put(itemId);
            server.store.put("video_books_deleted:" + uid, dropped.toString());
        }
        return BackendServer.success(new JSONObject().put("itemId", itemId)).put("msg", "删除成功");
    }
}
