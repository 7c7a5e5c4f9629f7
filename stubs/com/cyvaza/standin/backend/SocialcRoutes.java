package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * The backend stand-in's routes for part social-c (registered by BackendServer): the vote release
 * page's random titles (from backend-data-social-c.json), the publishing of a vote, kept in this
 * server's votes (id, publisher, title, content, options, anonymous, the voters of each option,
 * "A" to "D"; the data's votes to start with), and a vote's voters per option (the notion page).
 * The props mall: its rows (Api/Prop/propsMall, from the data's props_mall; rows marked all_only
 * only with isShowAll 1; prices in diamonds, the gift title row telling the asker's diamonds), a
 * bag's detail (Api/Prop/propDetail, the data's prop_bags), the asker's props (Api/Prop/myProps,
 * its prop accounts) and a buy (Api/Prop/buyProp: the price taken from the asker's diamonds, too
 * few refused; kept in the asker's prop accounts, or with a touid the gift sent to that user).
 * The vote pages: the lists (Api/Vote/list, hotList, personal, published, involved), a vote's
 * detail, a vote sent (submit, once per user), deleted (one's own) and who voted in the asker's
 * votes (dynamic). True words: a question (Api/TrueWords/question, the data's truewords_questions)
 * and an answer to it (Api/TrueWords/answer: text or an uploaded voice, once per user, not to
 * one's own question), kept in this server's answers; the answers to the asker's questions
 * (Api/TrueWords/messages) and marking them read (readMessages); the asker's questions
 * (myQuestions), the answers to one of them (questionAnswers), the user's answers (myAnswers), and
 * a like of an answer (like); a shake handing the user another user's question (shake, kept) and
 * the questions shaken and not answered (shakeQuestions). The mine pages: the asker's black list (Api/Relation/getBlackList,
 * the users that addBlack kept; the online reminds are MineRoutes' onlineRemindList, with these rows),
 * a page from "page" 1. The discover pages: today's sign-ins of the other sex (Api/LoveCamp/signInToday,
 * the data's lovecamp_signins, 18 a page); the asker's meet records (Api/Meet/meetRecord, the
 * data's meet_records, newest first, 10 a page, each with the met user's profile) and the users
 * met more than once (Api/Meet/missList, the data's miss_records, the same way); the users nearest
 * to the position sent (Api/Meet/neighbors: the data's neighbor_positions, within 50 km, nearest
 * first, 10 a page; a request without a position refused); the meet home's users to meet (Api/Meet/meetUsers,
 * the other sex, not met yet, at most "num") and a meet action (Api/Meet/meetAction, touid with type 1
 * message or 2 pass, kept in the asker's meets).
 * The cupid page: its rule (Api/Cupid/rule, the data's cupid_rule) and the shot, a service used
 * by its go (Api/Service/use, go "5": once a day, kept as the user's cupid_shot).
 * The sign wall: the user's sign-ins (Api/LoveCamp/signWall, by month, with counts and charm) and
 * today's sign-in (signIn, once a day, kept in the user's sign_dates).
 * The discover tab: its modules (Api/Discover/modules, the data's discover_modules, the vote entry
 * counting the votes the asker has not taken part in). The baihe chat: two users' messages
 * (Api/Baihe/chatHistory, the data's baihe_messages) and a picture or voice clip sent
 * (Api/Baihe/chatUpload, kept in their chat). The mystery singles: those of the other sex in the
 * asker's contact book (Api/Discover/mysteryContacts).
 * The first commit names no paths for them: these are named here, in the shape the pages'
 * requesters read.
 */
final class SocialcRoutes {

    private static final JSONObject DATA = readData();

    private SocialcRoutes() {
    }

    private static JSONObject readData() {
        return BackendServer.readData("backend-data-social-c.json");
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
        server.routes.put("/Api/Vote/list", call -> voteList(server, call, votes, "list"));
        server.routes.put("/Api/Vote/hotList", call -> voteList(server, call, votes, "hot"));
        server.routes.put("/Api/Vote/personal", call -> voteList(server, call, votes, "personal"));
        server.routes.put("/Api/Vote/published", call -> voteList(server, call, votes, "published"));
        server.routes.put("/Api/Vote/involved", call -> voteList(server, call, votes, "involved"));
        server.routes.put("/Api/Vote/detail", call -> voteDetail(server, call, votes));
        server.routes.put("/Api/Vote/submit", call -> voteSubmit(server, call, votes));
        server.routes.put("/Api/Vote/delete", call -> voteDelete(server, call, votes));
        server.routes.put("/Api/Vote/dynamic", call -> voteDynamic(server, call, votes));
        JSONArray answers;
        try {
            answers = new JSONArray(DATA.getJSONArray("truewords_answers").toString());
        } catch (JSONException e) {
            throw new IllegalStateException("backend-data-social-c.json truewords_answers", e);
        }
        JSONArray asked = new JSONArray();
        server.routes.put("/Api/TrueWords/messages", call -> trueWordsMessages(server, call, answers, asked, false));
        server.routes.put("/Api/TrueWords/readMessages", call -> trueWordsMessages(server, call, answers, asked, true));
        server.routes.put("/Api/TrueWords/question", call -> trueWordsQuestion(server, call, answers, asked));
        server.routes.put("/Api/TrueWords/answer", call -> trueWordsAnswer(server, call, answers, asked));
        server.routes.put("/Api/TrueWords/askQuestions", call -> server.userOf(call) == null
                ? BackendServer.refused(100, "token missing or unknown")
                : BackendServer.success(new JSONObject().put("list", DATA.getJSONArray("truewords_ask_questions"))));
        server.routes.put("/Api/TrueWords/ask", call -> trueWordsAsk(server, call, asked));
        server.routes.put("/Api/TrueWords/myQuestions", call -> trueWordsMyQuestions(server, call, answers, asked));
        server.routes.put("/Api/TrueWords/questionAnswers", call -> trueWordsAnswerList(server, call, answers, asked, "question"));
        server.routes.put("/Api/TrueWords/myAnswers", call -> trueWordsAnswerList(server, call, answers, asked, "mine"));
        server.routes.put("/Api/TrueWords/like", call -> trueWordsLike(server, call, answers));
        JSONArray shaken = new JSONArray();
        server.routes.put("/Api/TrueWords/shake", call -> trueWordsShake(server, call, answers, asked, shaken));
        server.routes.put("/Api/TrueWords/shakeQuestions", call -> trueWordsShakeQuestions(server, call, answers, asked, shaken));
        BackendServer.Route appNew = server.routes.get("/app_new.php");
        server.routes.put("/app_new.php", call -> !"truewords".equals(call.param("m")) ? (appNew == null ? null : appNew.answer(call))
                : "alllist".equals(call.param("a")) ? trueWordsTabList(server, call, answers, asked)
                : "clickpuncture".equals(call.param("a")) ? trueWordsExpose(server, call, answers)
                : appNew == null ? null : appNew.answer(call));
        server.routes.put("/Api/Relation/getBlackList", call -> relationList(server, call, "blacks", "pagesize"));
        server.routes.put("/Api/LoveCamp/signInToday", call -> signInToday(server, call));
        server.routes.put("/Api/Meet/meetRecord", call -> meetRecord(server, call));
        server.routes.put("/Api/Meet/missList", call -> missList(server, call));
        server.routes.put("/Api/Meet/neighbors", call -> neighbors(server, call));
        java.util.Map<String, JSONArray> meets = new java.util.HashMap<>();
        server.routes.put("/Api/Meet/meetUsers", call -> meetUsers(server, call, meets));
        server.routes.put("/Api/Meet/meetAction", call -> meetAction(server, call, meets));
        server.routes.put("/Api/Prop/propsMall", call -> propsMall(server.userOf(call), call));
        server.routes.put("/Api/Prop/propDetail", call -> {
            JSONObject bag = mallItem(DATA.getJSONArray("prop_bags"), call.param("propId"));
            if (server.userOf(call) == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            return bag == null ? BackendServer.refused(0, "道具不存在")
                    : BackendServer.success(new JSONObject(bag.toString()).put("price", bag.getInt("cost") + "钻石"));
        });
        server.routes.put("/Api/Prop/myProps", call -> {
            JSONObject user = server.userOf(call);
            if (user == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            JSONArray accounts = new JSONArray(user.getJSONArray("prop_accounts").toString());
            for (int i = 0; i < accounts.length(); i++) {
                JSONArray props = accounts.getJSONObject(i).getJSONArray("props");
                for (int j = 0; j < props.length(); j++) {
                    props.getJSONObject(j).put("displayType", props.getJSONObject(j).optInt("displayType", 1));
                }
            }
            return BackendServer.success(new JSONObject().put("list", accounts));
        });
        server.routes.put("/Api/Prop/buyProp", call -> buyProp(server, server.userOf(call), call));
        server.routes.put("/Api/Cupid/rule", call -> server.userOf(call) == null
                ? BackendServer.refused(100, "token missing or unknown")
                : BackendServer.success(new JSONObject().put("rule", DATA.getString("cupid_rule"))));
        server.routes.put("/Api/Service/use", call -> useService(server.userOf(call), call));
        server.routes.put("/Api/LoveCamp/signWall", call -> signWall(server.userOf(call)));
        server.routes.put("/Api/LoveCamp/signIn", call -> signIn(server.userOf(call)));
        server.routes.put("/Api/Discover/modules", call -> discoverModules(server.userOf(call), votes));
        JSONObject baiheChats;
        try {
            baiheChats = new JSONObject(DATA.getJSONObject("baihe_messages").toString());
        } catch (JSONException e) {
            throw new IllegalStateException("backend-data-social-c.json baihe_messages", e);
        }
        server.routes.put("/Api/Baihe/chatHistory", call -> baiheHistory(server.userOf(call), call, baiheChats));
        server.routes.put("/Api/Baihe/chatUpload", call -> baiheUpload(server, call, baiheChats));
        JSONObject contactBooks;
        try {
            contactBooks = new JSONObject(DATA.getJSONObject("mystery_contacts").toString());
        } catch (JSONException e) {
            throw new IllegalStateException("backend-data-social-c.json mystery_contacts", e);
        }
        server.routes.put("/Api/Discover/mysteryContacts", call -> mysteryContacts(server, call, contactBooks));
    }

    // 拆秘密 (Api/Discover/mysteryContacts): the users of the other sex whose mobile stands in the
    // asker's contact book (the data's mystery_contacts, with the numbers sent in "mobiles", comma
    // separated, kept), with the profile fields the rows show, under UserInfo's names.
    private static JSONObject mysteryContacts(BackendServer server, BackendServer.Call call, JSONObject books)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        JSONArray book = books.optJSONArray(uid);
        if (book == null) {
            book = new JSONArray();
            books.put(uid, book);
        }
        java.util.Set<String> mobiles = new java.util.HashSet<>();
        for (int i = 0; i < book.length(); i++) {
            mobiles.add(book.getString(i));
        }
        for (String mobile : call.param("mobiles").split(",")) {
            if (!mobile.isEmpty() && mobiles.add(mobile)) {
                book.put(mobile);
            }
        }
        String sex = user.getJSONObject("info").optString("2");
        JSONArray list = new JSONArray();
        for (JSONObject other : server.users.values()) {
            JSONObject info = other.getJSONObject("info");
            if (!mobiles.contains(other.optString("mobile")) || info.optString("2").equals(sex)) {
                continue;
            }
            list.put(new JSONObject().put("uid", other.getString("uid")).put("avatarUrl", info.optString("221"))
                    .put("age", info.optInt("21")).put("height", info.optString("110"))
                    .put("education", info.optString("104")).put("province", info.optString("100"))
                    .put("city", info.optString("101")).put("homeProvince", info.optString("102"))
                    .put("homeCity", info.optString("103")).put("tags", info.optString("tags")));
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    // The baihe chat of two users (the data's baihe_messages, keyed "low uid-high uid", and the
    // pictures and voice clips uploaded): the 10 before ctime (seconds; 0 for the latest), oldest
    // first, and whether older ones are held.
    private static JSONObject baiheHistory(JSONObject asker, BackendServer.Call call, JSONObject chats) throws JSONException {
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray kept = chats.optJSONArray(pairKey(asker.getString("uid"), call.param("uid")));
        long ctime = BackendServer.parseInt(call.param("ctime"), 0);
        java.util.List<JSONObject> older = new java.util.ArrayList<>();
        for (int i = 0; kept != null && i < kept.length(); i++) {
            if (ctime <= 0 || kept.getJSONObject(i).optLong("ctime") < ctime) {
                older.add(kept.getJSONObject(i));
            }
        }
        older.sort((a, b) -> Long.compare(a.optLong("ctime"), b.optLong("ctime")));
        int from = Math.max(older.size() - 10, 0);
        return BackendServer.success(new JSONObject().put("list", new JSONArray(older.subList(from, older.size())))
                .put("more", from > 0 ? 1 : 0));
    }

    // A baihe picture or voice clip sent "to" a user (the file "stream"; the upload's msgtype 1 a
    // voice clip, 6 a picture, kept as the socket's 6 and 1), kept in their chat under its insk.
    private static JSONObject baiheUpload(BackendServer server, BackendServer.Call call, JSONObject chats) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        byte[] file = call.files.get("stream");
        if (file == null || file.length == 0 || call.param("to").isEmpty()) {
            return BackendServer.refused(0, "stream and to are required");
        }
        String url = server.keepFile(file);
        String key = pairKey(asker.getString("uid"), call.param("to"));
        if (!chats.has(key)) {
            chats.put(key, new JSONArray());
        }
        chats.getJSONArray(key).put(new JSONObject().put("msgid", call.param("insk")).put("from", asker.getString("uid"))
                .put("to", call.param("to")).put("msgtype", "1".equals(call.param("msgtype")) ? 6 : 1)
                .put("chatmsg", url).put("ctime", System.currentTimeMillis() / 1000));
        return BackendServer.success(new JSONObject().put("url", url).put("insk", call.param("insk")));
    }

    private static String pairKey(String a, String b) {
        return a.compareTo(b) < 0 ? a + "-" + b : b + "-" + a;
    }

    // The discover page's modules (the data's discover_modules: type "1" head, "2" hot, "3"
    // activity, "4" recommend), the vote entry (go 303000) counting the votes of others that the
    // asker has not voted in yet as its unread number and telling the votes held.
    private static JSONObject discoverModules(JSONObject asker, JSONArray votes) throws JSONException {
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        int open = 0;
        for (int i = 0; i < votes.length(); i++) {
            JSONObject vote = votes.getJSONObject(i);
            if (!vote.getString("uid").equals(asker.getString("uid")) && choiceOf(vote, asker.getString("uid")) == null) {
                open++;
            }
        }
        JSONArray modules = new JSONArray(DATA.getJSONArray("discover_modules").toString());
        for (int i = 0; i < modules.length(); i++) {
            JSONArray items = modules.getJSONObject(i).getJSONArray("items");
            for (int j = 0; j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                if ("303000".equals(item.optString("go"))) {
                    item.put("unread", open).put("subtitle", votes.length() + "个投票进行中");
                }
            }
        }
        return BackendServer.success(new JSONObject().put("list", modules));
    }

    private static final int SIGN_CHARM = 10;

    // The sign wall: the user's sign-in dates (kept as "yyyy-MM-dd" in its sign_dates) of this
    // year by month ("MM" to "dd"), their count, today's and all charm (10 a day), the days in a
    // row up to today (or yesterday) and whether today is signed.
    private static JSONObject signWall(JSONObject user) throws JSONException {
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        JSONArray dates = user.optJSONArray("sign_dates");
        java.util.Set<String> signed = new java.util.HashSet<>();
        JSONObject months = new JSONObject();
        for (int i = 0; dates != null && i < dates.length(); i++) {
            java.time.LocalDate date = java.time.LocalDate.parse(dates.getString(i));
            signed.add(date.toString());
            if (date.getYear() == today.getYear()) {
                String month = String.format("%02d", date.getMonthValue());
                if (!months.has(month)) {
                    months.put(month, new JSONArray());
                }
                months.getJSONArray(month).put(String.format("%02d", date.getDayOfMonth()));
            }
        }
        boolean signedToday = signed.contains(today.toString());
        int serial = 0;
        for (java.time.LocalDate day = signedToday ? today : today.minusDays(1); signed.contains(day.toString()); day = day.minusDays(1)) {
            serial++;
        }
        int thisMonth = months.has(String.format("%02d", today.getMonthValue()))
                ? months.getJSONArray(String.format("%02d", today.getMonthValue())).length() : 0;
        return BackendServer.success(new JSONObject()
                .put("signInNum", signed.size())
                .put("taskAward", "本月已签到" + thisMonth + "天，签满全月得100魅力值")
                .put("todayCharm", String.valueOf(signedToday ? SIGN_CHARM : 0))
                .put("totalCharm", String.valueOf(signed.size() * SIGN_CHARM))
                .put("serialDays", serial)
                .put("serialDaysText", "已连续签到" + serial + "天")
                .put("signStatus", signedToday ? 1 : 0)
                .put("signDates", months));
    }

    // Today's sign-in, kept in the user's sign_dates; a second one today is refused.
    private static JSONObject signIn(JSONObject user) throws JSONException {
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String today = java.time.LocalDate.now().toString();
        if (!user.has("sign_dates")) {
            user.put("sign_dates", new JSONArray());
        }
        JSONArray dates = user.getJSONArray("sign_dates");
        for (int i = 0; i < dates.length(); i++) {
            if (today.equals(dates.getString(i))) {
                return BackendServer.refused(0, "今天已经签到过了");
            }
        }
        dates.put(today);
        return BackendServer.success(new JSONObject().put("reward", String.valueOf(SIGN_CHARM)));
    }

    // A service used through its interceptor go: "5" shoots cupid's arrow, kept as the user's shot
    // time; another shot while one flies (a day) is refused. Other goes are not served.
    private static JSONObject useService(JSONObject user, BackendServer.Call call) throws JSONException {
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if (!"5".equals(call.param("go"))) {
            return BackendServer.refused(0, "该服务暂不可用");
        }
        long now = System.currentTimeMillis();
        if (now - user.optLong("cupid_shot", 0L) < 86_400_000L) {
            return BackendServer.refused(0, "丘比特之箭还在飞行中");
        }
        user.put("cupid_shot", now);
        return BackendServer.success(new JSONObject().put("go", "5").put("time", now));
    }

    private static JSONObject propsMall(JSONObject user, BackendServer.Call call) throws JSONException {
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray rows = new JSONArray();
        JSONArray mall = DATA.getJSONArray("props_mall");
        for (int i = 0; i < mall.length(); i++) {
            JSONObject row = new JSONObject(mall.getJSONObject(i).toString());
            if (row.optBoolean("all_only") && !"1".equals(call.param("isShowAll"))) {
                continue;
            }
            if ("126000".equals(row.has("titleInfo") ? row.getJSONObject("titleInfo").getString("linkCode") : "")) {
                row.getJSONObject("titleInfo").put("desc", "我的钻石：" + user.getInt("diamonds"));
            }
            JSONArray props = row.has("group") ? row.getJSONObject("group").getJSONArray("props") : new JSONArray();
            for (int j = 0; j < props.length(); j++) {
                props.getJSONObject(j).put("priceDesc", props.getJSONObject(j).getInt("cost") + "钻石");
            }
            rows.put(row);
        }
        return BackendServer.success(new JSONObject().put("list", rows));
    }

    // A mall prop, or a bag of prop_bags, by its propId.
    private static JSONObject mallItem(JSONArray bags, String propId) throws JSONException {
        JSONArray mall = DATA.getJSONArray("props_mall");
        for (int i = 0; i < mall.length(); i++) {
            JSONObject group = mall.getJSONObject(i).optJSONObject("group");
            for (int j = 0; group != null && j < group.getJSONArray("props").length(); j++) {
                if (bags == null && group.getJSONArray("props").getJSONObject(j).getString("propId").equals(propId)) {
                    return group.getJSONArray("props").getJSONObject(j);
                }
            }
        }
        for (int i = 0; bags != null && i < bags.length(); i++) {
            if (bags.getJSONObject(i).getString("propId").equals(propId)) {
                return bags.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject buyProp(BackendServer server, JSONObject user, BackendServer.Call call)
            throws JSONException {
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject prop = mallItem(null, call.param("pid"));
        if (prop == null) {
            prop = mallItem(DATA.getJSONArray("prop_bags"), call.param("pid"));
        }
        if (prop == null) {
            return BackendServer.refused(0, "道具不存在");
        }
        int cost = prop.getInt("cost");
        if (user.getInt("diamonds") < cost) {
            return BackendServer.refused(0, "钻石不足，" + prop.getString("name") + "需要" + cost + "钻石");
        }
        if (!call.param("touid").isEmpty()) {
            JSONObject to = server.users.get(call.param("touid"));
            JSONObject gift = server.gift(call.param("itemId").isEmpty() ? call.param("pid") : call.param("itemId"));
            if (to == null || gift == null) {
                return BackendServer.refused(0, "unknown gift or receiver");
            }
            user.put("diamonds", user.getInt("diamonds") - cost);
            server.receive(to, user, gift, 1);
            return BackendServer.success(new JSONObject().put("diamonds", user.getInt("diamonds")))
                    .put("msg", "已送给" + to.getJSONObject("info").optString("1"));
        }
        user.put("diamonds", user.getInt("diamonds") - cost);
        JSONArray accounts = user.getJSONArray("prop_accounts");
        JSONObject bought = null;
        for (int i = 0; i < accounts.length(); i++) {
            if ("mall".equals(accounts.getJSONObject(i).optString("type"))) {
                bought = accounts.getJSONObject(i);
            }
        }
        if (bought == null) {
            bought = new JSONObject().put("title", "商城购买").put("type", "mall").put("status", "1")
                    .put("props", new JSONArray());
            accounts.put(bought);
        }
        JSONObject owned = null;
        for (int i = 0; i < bought.getJSONArray("props").length(); i++) {
            if (bought.getJSONArray("props").getJSONObject(i).getString("propId").equals(prop.getString("propId"))) {
                owned = bought.getJSONArray("props").getJSONObject(i);
            }
        }
        if (owned == null) {
            owned = new JSONObject().put("propId", prop.getString("propId")).put("id", prop.getString("propId"))
                    .put("name", prop.getString("name")).put("type", prop.getString("type")).put("count", "0")
                    .put("price", cost + "钻石");
            bought.getJSONArray("props").put(owned);
        }
        owned.put("count", String.valueOf(Integer.parseInt(owned.getString("count")) + 1));
        return BackendServer.success(new JSONObject().put("diamonds", user.getInt("diamonds")))
                .put("msg", "购买成功：" + prop.getString("name"));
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
        int last = 0;
        for (int i = 0; i < votes.length(); i++) {
            last = Math.max(last, Integer.parseInt(votes.getJSONObject(i).getString("vote_id")));
        }
        JSONObject vote = new JSONObject().put("vote_id", String.valueOf(last + 1))
                .put("uid", user.getString("uid"))
                .put("title", call.param("title")).put("content", call.param("content")).put("options", options)
                .put("anonymous", "1".equals(call.param("anonymous"))).put("voters", new JSONObject())
                .put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        votes.put(vote);
        return BackendServer.success(new JSONObject().put("vote_id", vote.getString("vote_id"))).put("msg", "发布成功");
    }

    private static JSONObject findVote(JSONArray votes, String voteId) throws JSONException {
        for (int i = 0; i < votes.length(); i++) {
            if (votes.getJSONObject(i).getString("vote_id").equals(voteId)) {
                return votes.getJSONObject(i);
            }
        }
        return null;
    }

    // The letter ("A" to "D") that the user chose in the vote, or null.
    private static String choiceOf(JSONObject vote, String uid) throws JSONException {
        for (int i = 0; i < vote.getJSONArray("options").length(); i++) {
            String name = String.valueOf((char) ('A' + i));
            JSONArray voters = vote.getJSONObject("voters").optJSONArray(name);
            for (int j = 0; voters != null && j < voters.length(); j++) {
                if (voters.getString(j).equals(uid)) {
                    return name;
                }
            }
        }
        return null;
    }

    private static int voterCount(JSONObject vote) throws JSONException {
        int count = 0;
        for (int i = 0; i < vote.getJSONArray("options").length(); i++) {
            JSONArray voters = vote.getJSONObject("voters").optJSONArray(String.valueOf((char) ('A' + i)));
            count += voters == null ? 0 : voters.length();
        }
        return count;
    }

    // Each option: its letter, its text, its share of the voters ("50%") and mine 1 for the asker's choice.
    private static JSONArray voteOptions(JSONObject vote, String uid) throws JSONException {
        int total = voterCount(vote);
        String mine = choiceOf(vote, uid);
        JSONArray options = new JSONArray();
        for (int i = 0; i < vote.getJSONArray("options").length(); i++) {
            String name = String.valueOf((char) ('A' + i));
            JSONArray voters = vote.getJSONObject("voters").optJSONArray(name);
            int count = voters == null ? 0 : voters.length();
            options.put(new JSONObject().put("name", name).put("text", vote.getJSONArray("options").getString(i))
                    .put("percent", (total == 0 ? 0 : Math.round(count * 100f / total)) + "%")
                    .put("mine", name.equals(mine) ? 1 : 0));
        }
        return options;
    }

    // A vote as the lists read it, seen by the asker: the publisher (hidden for an anonymous one).
    private static JSONObject voteRow(BackendServer server, JSONObject vote, JSONObject asker) throws JSONException {
        JSONObject profile = server.getProfile(vote.getString("uid"));
        JSONArray follows = asker.optJSONArray("follows");
        boolean followed = follows != null && follows.toString().contains("\"" + vote.getString("uid") + "\"");
        boolean anonymous = vote.optBoolean("anonymous");
        return new JSONObject().put("vote_id", vote.getString("vote_id")).put("event_id", vote.getString("vote_id"))
                .put("uid", anonymous ? "0" : vote.getString("uid"))
                .put("title", vote.getString("title")).put("content", vote.getString("content"))
                .put("time", vote.optString("time")).put("anonymous", anonymous ? "1" : "0")
                .put("nickname", anonymous ? "匿名用户" : profile == null ? "" : profile.optString("1"))
                .put("avatar", profile == null ? "" : profile.optString("221"))
                .put("followed", followed ? 1 : 0).put("count", voterCount(vote))
                .put("voted", choiceOf(vote, asker.getString("uid")) == null ? 0 : 1)
                .put("options", voteOptions(vote, asker.getString("uid")));
    }

    // The vote lists, newest first, one page: all (list), the most voted (hot: range "today" the
    // votes published today), a user's own not anonymous (personal), the asker's (published) and
    // those the asker voted in (involved, after the event "last_id").
    private static JSONObject voteList(BackendServer server, BackendServer.Call call, JSONArray votes, String kind)
            throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        boolean past = call.param("last_id").isEmpty();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        for (int i = votes.length() - 1; i >= 0 && (call.param("page").isEmpty() || "1".equals(call.param("page"))); i--) {
            JSONObject vote = votes.getJSONObject(i);
            boolean mine = vote.getString("uid").equals(asker.getString("uid"));
            boolean keep = "list".equals(kind)
                    || "hot".equals(kind) && (!"today".equals(call.param("range")) || vote.optString("time").startsWith(today))
                    || "personal".equals(kind) && vote.getString("uid").equals(call.param("uid")) && !vote.optBoolean("anonymous")
                    || "published".equals(kind) && mine
                    || "involved".equals(kind) && choiceOf(vote, asker.getString("uid")) != null && past;
            if (keep) {
                rows.add(voteRow(server, vote, asker));
            }
            past = past || vote.getString("vote_id").equals(call.param("last_id"));
        }
        if ("hot".equals(kind)) {
            rows.sort((a, b) -> b.optInt("count") - a.optInt("count"));
        }
        return BackendServer.success(new JSONObject().put("list", new JSONArray(rows)));
    }

    private static JSONObject voteDetail(BackendServer server, BackendServer.Call call, JSONArray votes) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject vote = findVote(votes, call.param("vote_id"));
        if (vote == null) {
            return BackendServer.refused(0, "投票不存在");
        }
        JSONArray voters = new JSONArray();
        for (int i = 0; i < vote.getJSONArray("options").length(); i++) {
            JSONArray uids = vote.getJSONObject("voters").optJSONArray(String.valueOf((char) ('A' + i)));
            for (int j = 0; uids != null && j < uids.length(); j++) {
                JSONObject profile = server.getProfile(uids.getString(j));
                voters.put(new JSONObject().put("uid", uids.getString(j))
                        .put("nickname", profile == null ? "" : profile.optString("1"))
                        .put("avatar", profile == null ? "" : profile.optString("221")));
            }
        }
        return BackendServer.success(voteRow(server, vote, asker).put("voters", voters));
    }

    // One vote of the asker: choice 1 to 4 of the vote's options, once per vote; kept among its voters.
    private static JSONObject voteSubmit(BackendServer server, BackendServer.Call call, JSONArray votes) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject vote = findVote(votes, call.param("vote_id"));
        if (vote == null) {
            return BackendServer.refused(0, "投票不存在");
        }
        int choice;
        try {
            choice = Integer.parseInt(call.param("choice"));
        } catch (NumberFormatException e) {
            choice = 0;
        }
        if (choice < 1 || choice > vote.getJSONArray("options").length()) {
            return BackendServer.refused(0, "没有这个选项");
        }
        if (choiceOf(vote, asker.getString("uid")) != null) {
            return BackendServer.refused(0, "你已经投过票了");
        }
        String name = String.valueOf((char) ('A' + choice - 1));
        JSONObject voters = vote.getJSONObject("voters");
        voters.put(name, (voters.has(name) ? voters.getJSONArray(name) : new JSONArray()).put(asker.getString("uid")));
        return BackendServer.success(new JSONObject().put("vote_id", vote.getString("vote_id"))
                .put("options", voteOptions(vote, asker.getString("uid")))).put("msg", "投票成功");
    }

    // Deletes the asker's votes named in ids ("[1, 2]"); any that is not the asker's refuses all.
    private static JSONObject voteDelete(BackendServer server, BackendServer.Call call, JSONArray votes) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String[] ids = call.param("ids").replaceAll("[\\[\\] ]", "").split(",");
        for (String id : ids) {
            JSONObject vote = findVote(votes, id);
            if (vote == null || !vote.getString("uid").equals(asker.getString("uid"))) {
                return BackendServer.refused(0, "只能删除自己发布的投票");
            }
        }
        for (String id : ids) {
            for (int i = votes.length() - 1; i >= 0; i--) {
                if (votes.getJSONObject(i).getString("vote_id").equals(id)) {
                    votes.remove(i);
                }
            }
        }
        return BackendServer.success(new JSONObject().put("deleted", ids.length)).put("msg", "已删除");
    }

    // Who voted in the asker's votes (not the asker), newest vote first.
    private static JSONObject voteDynamic(BackendServer server, BackendServer.Call call, JSONArray votes) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray list = new JSONArray();
        for (int i = votes.length() - 1; i >= 0 && "1".equals(call.param("page")); i--) {
            JSONObject vote = votes.getJSONObject(i);
            for (int k = 0; vote.getString("uid").equals(asker.getString("uid")) && k < vote.getJSONArray("options").length(); k++) {
                JSONArray uids = vote.getJSONObject("voters").optJSONArray(String.valueOf((char) ('A' + k)));
                for (int j = 0; uids != null && j < uids.length(); j++) {
                    JSONObject profile = server.getProfile(uids.getString(j));
                    if (!uids.getString(j).equals(asker.getString("uid")) && profile != null) {
                        list.put(new JSONObject().put("vote_id", vote.getString("vote_id")).put("title", vote.getString("title"))
                                .put("uid", uids.getString(j)).put("nickname", profile.optString("1"))
                                .put("avatar", profile.optString("221")));
                    }
                }
            }
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    // A question of the data, or one asked on this server.
    private static JSONObject question(String qid, JSONArray asked) throws JSONException {
        JSONArray questions = DATA.getJSONArray("truewords_questions");
        for (int i = 0; i < questions.length() + asked.length(); i++) {
            JSONObject question = i < questions.length() ? questions.getJSONObject(i) : asked.getJSONObject(i - questions.length());
            if (question.getString("qid").equals(qid)) {
                return question;
            }
        }
        return null;
    }

    // A question asked by the user (a suggested one, qid its id, or "0" for one's own text), once
    // per text; kept in the server's asked questions, which others can answer.
    private static JSONObject trueWordsAsk(BackendServer server, BackendServer.Call call, JSONArray asked)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String content = call.param("content").trim();
        if (content.isEmpty()) {
            return BackendServer.refused(0, "问题不能为空");
        }
        for (int i = 0; i < asked.length(); i++) {
            if (asked.getJSONObject(i).getString("uid").equals(user.getString("uid"))
                    && asked.getJSONObject(i).getString("content").equals(content)) {
                return BackendServer.refused(0, "你已经问过这个问题了");
            }
        }
        JSONObject question = new JSONObject().put("qid", "u" + (asked.length() + 1)).put("uid", user.getString("uid"))
                .put("content", content).put("from", call.param("qid"));
        asked.put(question);
        return BackendServer.success(new JSONObject().put("qid", question.getString("qid"))).put("msg", "提问成功，等待真心回答");
    }

    // A true words question with its asker, and whether the user's last answer was anonymous.
    private static JSONObject trueWordsQuestion(BackendServer server, BackendServer.Call call, JSONArray answers,
            JSONArray asked)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject question = question(call.param("qid"), asked);
        if (question == null) {
            return BackendServer.refused(0, "问题不存在");
        }
        int anonymous = 0;
        for (int i = 0; i < answers.length(); i++) {
            if (answers.getJSONObject(i).getString("uid").equals(user.getString("uid"))) {
                anonymous = answers.getJSONObject(i).getInt("anonymous");
            }
        }
        JSONObject profile = server.getProfile(question.getString("uid"));
        return BackendServer.success(new JSONObject(question.toString()).put("anonymous", anonymous)
                .put("nickname", profile == null ? "" : profile.optString("1")));
    }

    // An answer to another user's question, once per user: a text (type 1, content) or a voice
    // (type 0, the uploaded "audio" file, kept and served back); kept in the server's answers.
    private static JSONObject trueWordsAnswer(BackendServer server, BackendServer.Call call, JSONArray answers,
            JSONArray asked)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject question = question(call.param("qid"), asked);
        if (question == null) {
            return BackendServer.refused(0, "问题不存在");
        }
        if (question.getString("uid").equals(user.getString("uid"))) {
            return BackendServer.refused(0, "不能回答自己的问题");
        }
        for (int i = 0; i < answers.length(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            if (answer.getString("qid").equals(question.getString("qid")) && answer.getString("uid").equals(user.getString("uid"))) {
                return BackendServer.refused(0, "你已经回答过这个问题了");
            }
        }
        JSONObject answer = new JSONObject().put("aid", "ans" + (answers.length() + 1))
                .put("qid", question.getString("qid")).put("uid", user.getString("uid")).put("read", 0)
                .put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()))
                .put("anonymous", "1".equals(call.param("anonymous")) ? 1 : 0).put("type", call.param("type"));
        if ("0".equals(call.param("type"))) {
            if (!call.files.containsKey("audio")) {
                return BackendServer.refused(0, "语音回答需要录音");
            }
            answer.put("audio", server.keepFile(call.files.get("audio"))).put("duration", call.param("duration"));
        } else if (call.param("content").trim().isEmpty()) {
            return BackendServer.refused(0, "回答不能为空");
        } else {
            answer.put("content", call.param("content"));
        }
        answers.put(answer);
        return BackendServer.success(new JSONObject().put("qid", question.getString("qid"))).put("msg", "回答成功");
    }

    // The answers others gave to the asker's questions, newest first, 20 from "offset"; with read
    // true they are all marked read and the answer tells how many were new.
    private static JSONObject trueWordsMessages(BackendServer server, BackendServer.Call call, JSONArray answers,
            JSONArray asked, boolean read) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray list = new JSONArray();
        int unread = 0;
        for (int i = answers.length() - 1; i >= 0; i--) {
            JSONObject answer = answers.getJSONObject(i);
            JSONObject question = question(answer.getString("qid"), asked);
            if (question == null || !question.getString("uid").equals(user.getString("uid"))) {
                continue;
            }
            unread += answer.optInt("read") == 0 ? 1 : 0;
            if (read) {
                answer.put("read", 1);
            }
            JSONObject profile = server.getProfile(answer.getString("uid"));
            boolean anonymous = answer.optInt("anonymous") == 1;
            list.put(new JSONObject().put("aid", answer.getString("aid")).put("question", question.getString("content"))
                    .put("nickname", anonymous || profile == null ? "匿名用户" : profile.optString("1"))
                    .put("avatar", anonymous || profile == null ? "" : profile.optString("221"))
                    .put("content", "0".equals(answer.optString("type")) ? "[语音回答]" : answer.optString("content"))
                    .put("time", answer.optString("time")).put("read", answer.optInt("read")));
        }
        if (read) {
            return BackendServer.success(new JSONObject().put("count", unread)).put("msg", unread + "条新回答");
        }
        int offset;
        try {
            offset = Integer.parseInt(call.param("offset"));
        } catch (NumberFormatException e) {
            offset = 0;
        }
        JSONArray page = new JSONArray();
        for (int i = offset; i < list.length() && i < offset + 20; i++) {
            page.put(list.get(i));
        }
        return BackendServer.success(new JSONObject().put("list", page).put("hasMore", offset + 20 < list.length() ? 1 : 0));
    }

    // A page of 20 rows from "offset", with whether more follow and the server's time (seconds).
    private static JSONObject trueWordsPage(BackendServer.Call call, java.util.List<JSONObject> rows) throws JSONException {
        int offset;
        try {
            offset = Integer.parseInt(call.param("offset"));
        } catch (NumberFormatException e) {
            offset = 0;
        }
        JSONArray page = new JSONArray();
        for (int i = offset; i < rows.size() && i < offset + 20; i++) {
            page.put(rows.get(i));
        }
        return BackendServer.success(new JSONObject().put("list", page).put("hasMore", offset + 20 < rows.size() ? 1 : 0)
                .put("serverTime", System.currentTimeMillis() / 1000));
    }

    // A shake: the first question of another user that the user has neither answered nor been
    // handed by a shake, with its asker; kept in the server's shaken (uid, qid) pairs.
    private static JSONObject trueWordsShake(BackendServer server, BackendServer.Call call, JSONArray answers,
            JSONArray asked, JSONArray shaken) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        JSONArray questions = DATA.getJSONArray("truewords_questions");
        for (int i = 0; i < questions.length() + asked.length(); i++) {
            JSONObject question = i < questions.length() ? questions.getJSONObject(i) : asked.getJSONObject(i - questions.length());
            String qid = question.getString("qid");
            if (question.getString("uid").equals(uid) || answered(answers, uid, qid) || has(shaken, uid, qid)) {
                continue;
            }
            shaken.put(new JSONObject().put("uid", uid).put("qid", qid));
            return BackendServer.success(shakeRow(server, question));
        }
        return BackendServer.refused(0, "暂时没有新的问题了，过会儿再摇");
    }

    // The questions shakes handed the user that wait for the user's answer, in the order shaken.
    private static JSONObject trueWordsShakeQuestions(BackendServer server, BackendServer.Call call, JSONArray answers,
            JSONArray asked, JSONArray shaken) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (int i = 0; i < shaken.length(); i++) {
            JSONObject pair = shaken.getJSONObject(i);
            if (pair.getString("uid").equals(uid) && !answered(answers, uid, pair.getString("qid"))) {
                rows.add(shakeRow(server, question(pair.getString("qid"), asked)));
            }
        }
        return trueWordsPage(call, rows);
    }

    private static boolean answered(JSONArray answers, String uid, String qid) throws JSONException {
        return has(answers, uid, qid);
    }

    private static boolean has(JSONArray pairs, String uid, String qid) throws JSONException {
        for (int i = 0; i < pairs.length(); i++) {
            if (pairs.getJSONObject(i).getString("uid").equals(uid) && pairs.getJSONObject(i).getString("qid").equals(qid)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject shakeRow(BackendServer server, JSONObject question) throws JSONException {
        JSONObject profile = server.getProfile(question.getString("uid"));
        return new JSONObject().put("qid", question.getString("qid")).put("uid", question.getString("uid"))
                .put("content", question.getString("content"))
                .put("nickname", profile == null ? "" : profile.optString("1"))
                .put("avatar", profile == null ? "" : profile.optString("221"));
    }

    // The asker's questions, newest first, each with how many answers it has.
    private static JSONObject trueWordsMyQuestions(BackendServer server, BackendServer.Call call, JSONArray answers,
            JSONArray asked) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray questions = DATA.getJSONArray("truewords_questions");
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (int i = questions.length() + asked.length() - 1; i >= 0; i--) {
            JSONObject question = i < questions.length() ? questions.getJSONObject(i) : asked.getJSONObject(i - questions.length());
            if (!question.getString("uid").equals(user.getString("uid"))) {
                continue;
            }
            int count = 0;
            for (int j = 0; j < answers.length(); j++) {
                count += answers.getJSONObject(j).getString("qid").equals(question.getString("qid")) ? 1 : 0;
            }
            rows.add(new JSONObject().put("zxhId", question.getString("qid")).put("title", question.getString("content"))
                    .put("answerCount", count));
        }
        return trueWordsPage(call, rows);
    }

    // The answers to one of the asker's questions ("question", qid), or the user's own answers
    // ("mine"), newest first: answerer (hidden when anonymous), question, text or voice, likes.
    private static JSONObject trueWordsAnswerList(BackendServer server, BackendServer.Call call, JSONArray answers,
            JSONArray asked, String kind) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        if ("question".equals(kind)) {
            JSONObject question = question(call.param("qid"), asked);
            if (question == null || !question.getString("uid").equals(uid)) {
                return BackendServer.refused(0, "问题不存在");
            }
        }
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (int i = answers.length() - 1; i >= 0; i--) {
            JSONObject answer = answers.getJSONObject(i);
            if ("question".equals(kind) ? !answer.getString("qid").equals(call.param("qid")) : !answer.getString("uid").equals(uid)) {
                continue;
            }
            JSONObject profile = server.getProfile(answer.getString("uid"));
            boolean hidden = answer.optInt("anonymous") == 1 && !answer.getString("uid").equals(uid);
            JSONArray likers = answer.optJSONArray("likers");
            boolean liked = false;
            for (int j = 0; likers != null && j < likers.length(); j++) {
                liked |= likers.getString(j).equals(uid);
            }
            long time;
            try {
                time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(answer.getString("time")).getTime() / 1000;
            } catch (java.text.ParseException e) {
                time = 0;
            }
            rows.add(new JSONObject().put("zxhId", answer.getString("aid")).put("qid", answer.getString("qid"))
                    .put("uid", answer.getString("uid"))
                    .put("nickname", hidden || profile == null ? "匿名用户" : profile.optString("1"))
                    .put("avatar", hidden || profile == null ? "" : profile.optString("221"))
                    .put("anonymous", answer.optInt("anonymous"))
                    .put("title", question(answer.getString("qid"), asked).getString("content"))
                    .put("type", answer.optInt("type", 1)).put("content", answer.optString("content"))
                    .put("voiceUrl", answer.optString("audio")).put("likeCount", likers == null ? 0 : likers.length())
                    .put("liked", liked ? 1 : 0).put("answerTime", time));
        }
        return trueWordsPage(call, rows);
    }

    // The true words list tabs (app_new.php m=truewords a=alllist): listtype 1 the others' answers,
    // 2 all answers, 3 the anonymous ones, newest first, 20 a page from "pageNo" 1. An anonymous
    // answer shows its answerer only to the answerer and to those who exposed it; "type" is the
    // answer's (1 text, 0 voice).
    private static JSONObject trueWordsTabList(BackendServer server, BackendServer.Call call, JSONArray answers,
            JSONArray asked) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        int page;
        try {
            page = Math.max(1, Integer.parseInt(call.param("pageNo")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (int i = answers.length() - 1; i >= 0; i--) {
            JSONObject answer = answers.getJSONObject(i);
            boolean anonymous = answer.optInt("anonymous") == 1;
            if ("1".equals(call.param("listtype")) && answer.getString("uid").equals(uid)
                    || "3".equals(call.param("listtype")) && !anonymous) {
                continue;
            }
            JSONObject profile = server.getProfile(answer.getString("uid"));
            boolean hidden = anonymous && !answer.getString("uid").equals(uid) && !contains(answer.optJSONArray("exposers"), uid);
            JSONArray likers = answer.optJSONArray("likers");
            JSONObject question = question(answer.getString("qid"), asked);
            rows.add(new JSONObject().put("zxhId", answer.getString("aid")).put("qid", answer.getString("qid"))
                    .put("uid", answer.getString("uid"))
                    .put("nickname", hidden || profile == null ? "匿名用户" : profile.optString("1"))
                    .put("avatar", hidden || profile == null ? "" : profile.optString("221"))
                    .put("nameType", hidden ? 1 : 0).put("anonymous", anonymous ? 1 : 0)
                    .put("title", question == null ? "" : question.getString("content"))
                    .put("type", answer.optInt("type", 1)).put("content", answer.optString("content"))
                    .put("voiceUrl", answer.optString("audio")).put("likeCount", likers == null ? 0 : likers.length())
                    .put("liked", contains(likers, uid) ? 1 : 0));
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * 20; i < rows.size() && i < page * 20; i++) {
            list.put(rows.get(i));
        }
        return BackendServer.success(new JSONObject().put("list", list).put("hasMore", page * 20 < rows.size() ? 1 : 0)
                .put("serverTime", System.currentTimeMillis() / 1000));
    }

    // An exposure of an answer's answerer (app_new.php a=clickpuncture, the answer in "reviewerId"):
    // the user is kept among the answer's exposers and sees its answerer's name and avatar.
    private static JSONObject trueWordsExpose(BackendServer server, BackendServer.Call call, JSONArray answers)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        for (int i = 0; i < answers.length(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            if (answer.getString("aid").equals(call.param("reviewerId"))) {
                if (!answer.has("exposers")) {
                    answer.put("exposers", new JSONArray());
                }
                if (!contains(answer.getJSONArray("exposers"), user.getString("uid"))) {
                    answer.getJSONArray("exposers").put(user.getString("uid"));
                }
                JSONObject profile = server.getProfile(answer.getString("uid"));
                return BackendServer.success(new JSONObject().put("nickname", profile == null ? "" : profile.optString("1"))
                        .put("avatar", profile == null ? "" : profile.optString("221")).put("nameType", 0));
            }
        }
        return BackendServer.refused(0, "回答不存在");
    }

    private static boolean contains(JSONArray values, String value) throws JSONException {
        for (int i = 0; values != null && i < values.length(); i++) {
            if (values.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    // Like (type 1) or unlike (type 2) an answer, once per user; the answer's likes are kept.
    private static JSONObject trueWordsLike(BackendServer server, BackendServer.Call call, JSONArray answers)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        for (int i = 0; i < answers.length(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            if (!answer.getString("aid").equals(call.param("zxhId"))) {
                continue;
            }
            if (!answer.has("likers")) {
                answer.put("likers", new JSONArray());
            }
            JSONArray likers = answer.getJSONArray("likers");
            int at = -1;
            for (int j = 0; j < likers.length(); j++) {
                at = likers.getString(j).equals(user.getString("uid")) ? j : at;
            }
            if ("1".equals(call.param("type"))) {
                if (at >= 0) {
                    return BackendServer.refused(0, "你已经喜欢过了");
                }
                likers.put(user.getString("uid"));
            } else if (at >= 0) {
                likers.remove(at);
            }
            return BackendServer.success(new JSONObject().put("liked", "1".equals(call.param("type")) ? 1 : 0)
                    .put("likeCount", likers.length()));
        }
        return BackendServer.refused(0, "回答不存在");
    }

    // The users the asker put on a relation list that ProfileRoutes keeps ("blacks", "online_reminds"),
    // with the profile fields their rows show: age 21, height 110, education 100, income 101, city
    // 104, housing 114, hukou 103; a page of the size in the "sizeName" parameter.
    // A user of a relation list in the named fields the mine pages read.
    static JSONObject relationRow(BackendServer server, String uid) throws JSONException {
        JSONObject profile = server.getProfile(uid);
        return new JSONObject().put("uid", profile.getString("uid")).put("nickname", profile.optString("1"))
                .put("avatar", profile.optString("221")).put("age", profile.optInt("21"))
                .put("height", profile.optInt("110")).put("education", profile.optString("100"))
                .put("income", profile.optString("101")).put("city", profile.optString("104"))
                .put("housing", profile.optString("114")).put("hukou", profile.optString("103"))
                .put("isVip", profile.optInt("isVip")).put("platform", "cyvaza");
    }

    private static JSONObject relationList(BackendServer server, BackendServer.Call call, String relation, String sizeName)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        JSONObject blacks = user.optJSONObject(relation);
        for (java.util.Iterator<String> it = blacks == null ? java.util.Collections.emptyIterator() : blacks.keys(); it.hasNext(); ) {
            rows.add(relationRow(server, it.next()));
        }
        int size = Math.max(1, call.param(sizeName).isEmpty() ? 20 : Integer.parseInt(call.param(sizeName)));
        // "list" keyed by uid behind their count, as lib/mine's BlackListRequest reads it; each row
        // also in the numbered fields that request keeps (2 nickname, 3 age, 100 and 101 the codes of
        // those dictionaries, 274 the platform)
        JSONArray page = page(call, rows, size);
        JSONObject list = new JSONObject();
        for (int i = 0; i < page.length(); i++) {
            JSONObject row = page.getJSONObject(i);
            list.put(row.getString("uid"), row.put("2", row.optString("nickname")).put("3", String.valueOf(row.optInt("age")))
                    .put("100", row.optString("education")).put("101", row.optString("income")).put("274", row.optString("platform")));
        }
        return BackendServer.success(new JSONObject().put("countnum", rows.size()).put("list", list));
    }

    // The users of the other sex than the asker among today's sign-ins (the data's
    // lovecamp_signins), 18 a page from "page" 1.
    private static JSONObject signInToday(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String sex = user.getJSONObject("info").optString("2");
        JSONArray signins = DATA.getJSONArray("lovecamp_signins");
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (int i = 0; i < signins.length(); i++) {
            JSONObject profile = server.getProfile(signins.getString(i));
            if (profile != null && !profile.optString("2").equals(sex)) {
                rows.add(new JSONObject().put("uid", profile.getString("uid")).put("nickname", profile.optString("1"))
                        .put("avatar", profile.optString("221")));
            }
        }
        return BackendServer.success(new JSONObject().put("list", page(call, rows, 18)));
    }

    // The asker's meet records (the data's meet_records by uid), newest first, 10 a page from
    // "page" 1: the met user's name, avatar, age (21), height (110), verified (the real name
    // check), and the profile's codes under the table numbers the rows read them by.
    private static JSONObject meetRecord(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray records = DATA.getJSONObject("meet_records").optJSONArray(user.getString("uid"));
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            JSONObject met = server.users.get(record.getString("uid"));
            if (met == null) {
                continue;
            }
            JSONObject info = met.getJSONObject("info");
            JSONObject auth = met.optJSONObject("auth");
            rows.add(new JSONObject().put("uid", met.getString("uid")).put("nickname", info.optString("1"))
                    .put("avatar", info.optString("221")).put("age", info.optInt("21"))
                    .put("height", info.optInt("110"))
                    .put("verified", auth != null && auth.optInt("idcard_status") == 1 ? 1 : 0)
                    .put("fate_level", record.optInt("fate_level")).put("income", info.optInt("100"))
                    .put("house", info.optInt("101")).put("education", info.optInt("104"))
                    .put("hobby", info.optString("114")).put("source", 16).put("time", record.getLong("time")));
        }
        rows.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        return BackendServer.success(new JSONObject().put("list", page(call, rows, 10)));
    }

    // The users to meet (Api/Meet/meetUsers): the server's users of the other sex than the asker,
    // not the asker, not met yet (by Api/Meet/meetAction), at most "num" (20 when not given).
    private static JSONObject meetUsers(BackendServer server, BackendServer.Call call, java.util.Map<String, JSONArray> meets)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        String sex = user.getJSONObject("info").optString("2");
        JSONArray met = meets.getOrDefault(uid, new JSONArray());
        java.util.Set<String> metUids = new java.util.HashSet<>();
        for (int i = 0; i < met.length(); i++) {
            metUids.add(met.getJSONObject(i).getString("touid"));
        }
        int num = call.param("num").isEmpty() ? 20 : Integer.parseInt(call.param("num"));
        JSONArray list = new JSONArray();
        for (JSONObject other : server.users.values()) {
            JSONObject info = other.getJSONObject("info");
            String otherUid = other.getString("uid");
            if (list.length() >= num || otherUid.equals(uid) || metUids.contains(otherUid)
                    || info.optString("2").equals(sex)) {
                continue;
            }
            list.put(new JSONObject().put("uid", otherUid).put("nickname", info.optString("1"))
                    .put("avatar", info.optString("221")).put("sex", info.optString("2")));
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    // A meet action (Api/Meet/meetAction): "touid" a known user other than the asker, "type" 1
    // (send a message) or 2 (pass), kept in the asker's meets; else refused.
    private static JSONObject meetAction(BackendServer server, BackendServer.Call call, java.util.Map<String, JSONArray> meets)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        String touid = call.param("touid");
        String type = call.param("type");
        if (touid.equals(uid) || !server.users.containsKey(touid)) {
            return BackendServer.refused(-1, "没有这个用户");
        }
        if (!type.equals("1") && !type.equals("2")) {
            return BackendServer.refused(-1, "type must be 1 or 2");
        }
        JSONObject meet = new JSONObject().put("touid", touid).put("type", Integer.parseInt(type))
                .put("time", System.currentTimeMillis() / 1000);
        meets.computeIfAbsent(uid, k -> new JSONArray()).put(meet);
        return BackendServer.success(meet);
    }

    // The users the asker met more than once (the data's miss_records by uid), the last meeting
    // first, 10 a page from "page" 1: name, avatar, age, height (text), province and city codes,
    // how often and when last met, and the match's extra.
    private static JSONObject missList(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray records = DATA.getJSONObject("miss_records").optJSONArray(user.getString("uid"));
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            JSONObject met = server.users.get(record.getString("uid"));
            if (met == null || record.optInt("count") < 2) {
                continue;
            }
            JSONObject info = met.getJSONObject("info");
            rows.add(new JSONObject().put("uid", met.getString("uid")).put("nickname", info.optString("1"))
                    .put("avatar", info.optString("221")).put("age", info.optInt("21"))
                    .put("height", info.optString("110")).put("province", info.optString("100"))
                    .put("city", info.optString("101")).put("count", record.getInt("count"))
                    .put("time", record.getLong("time")).put("match_param", "miss"));
        }
        rows.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        return BackendServer.success(new JSONObject().put("list", page(call, rows, 10)));
    }

    // The users nearest to the position sent (the data's neighbor_positions: uid to latitude and
    // longitude), the asker left out, within 50 km, nearest first, 10 a page from "page" 1; the
    // distance in km (great circle).
    private static JSONObject neighbors(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(call.param("latitude"));
            lng = Double.parseDouble(call.param("longitude"));
        } catch (NumberFormatException e) {
            return BackendServer.refused(0, "定位失败");
        }
        JSONObject positions = DATA.getJSONObject("neighbor_positions");
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (java.util.Iterator<String> it = positions.keys(); it.hasNext(); ) {
            String uid = it.next();
            JSONObject other = server.users.get(uid);
            if (other == null || uid.equals(user.getString("uid"))) {
                continue;
            }
            JSONArray at = positions.getJSONArray(uid);
            double p1 = Math.toRadians(lat);
            double p2 = Math.toRadians(at.getDouble(0));
            double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2)
                    * Math.pow(Math.sin(Math.toRadians(at.getDouble(1) - lng) / 2), 2);
            double km = 2 * 6371 * Math.asin(Math.sqrt(a));
            if (km > 50) {
                continue;
            }
            JSONObject info = other.getJSONObject("info");
            rows.add(new JSONObject().put("uid", uid).put("nickname", info.optString("1"))
                    .put("avatar", info.optString("221")).put("age", info.optInt("21"))
                    .put("height", info.optString("110")).put("province", info.optString("100"))
                    .put("city", info.optString("101")).put("distance", Math.round(km * 100) / 100.0)
                    .put("match_info", "neighbor"));
        }
        rows.sort((x, y) -> Double.compare(x.optDouble("distance"), y.optDouble("distance")));
        return BackendServer.success(new JSONObject().put("list", page(call, rows, 10)));
    }

    /** Page "page" (from 1) of the rows, size a page. */
    private static JSONArray page(BackendServer.Call call, java.util.List<JSONObject> rows, int size) {
        int page = Math.max(1, call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            list.put(rows.get(i));
        }
        return list;
    }
}
