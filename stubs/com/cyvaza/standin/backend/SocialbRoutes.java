package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * The backend stand-in's routes for part social-b (registered by BackendServer): the chat groups.
 * The groups (rows of cards; id, type 1 plain / 2 topic / 3 business, card style, texts, topic
 * options, members) come from backend-data-social-b.json and are kept in this server: a join adds
 * the asker to the room's members (the first join greets the room), a leave takes them out; the
 * list counts each room's members as its online count, the detail lists them, the member list
 * gives those of the asker's other sex. The youplus retrieve list: the conversations the asker
 * missed (data "uplus_missed", locked until unlocked; a page of them with the missed count), and
 * their unlock (members only; others get the pay interceptor's "go" 999001), kept per asker. The
 * first commit names no paths for them: these are named here, in the shape the pages' presenters
 * read. The friends helper's six switches and verification question, kept per asker (some users'
 * questions from the data, "uplus_questions"; another user's answer text is not given out). The
 * youplus verification pages: an answer to a user's question checked (a right one kept per asker),
 * and a user's verified information (data "uplus_auth"), whose private items reach only the user
 * and those who answered the question, when they ask for them ("key_open" 1); a greet check
 * (not oneself, and past the question when the user's helper asks for one); the users
 * recommended to the asker (those of the other sex). The fate circle's topic categories (data
 * "topic_classifies") and the topics sponsored (a title and a known category needed), kept here.
 * The comments and likes on the user's youplus moments (data "uplus_moment_msgs"), newest first.
 * A youplus moment's video (data "uplus_vods") with its owner's name and avatar. The adventure
 * offer tasks (data "adventure_offer_tasks"): the owner's task with its responses and the time
 * left, its cancel (no responses yet), a response accepted (rewarded) or refused for one of the
 * reasons given (data "adventure_refuse_reasons"), kept here. The adventure seek tasks (data
 * "adventure_seek_tasks"): the owner's task with its donors, their total and the time left; it is
 * extended a day once, or withdrawn, kept here; as another user sees it, rewarded with coins
 * (donors kept) and then praised, once each. The answers to an offer task as onlookers see them
 * (any user), and a heart for one of them, once per user, kept. A task as the one doing it sees it,
 * with the state of their answer; the answer sent (once, not to one's own task), its reward taken
 * once accepted, a refusal appealed and the appeal withdrawn, kept. The adventure lists: the
 * offer list (system tasks, data "adventure_system_tasks", and others' running offer tasks), the
 * seek list, the onlooker square (tasks with answers), the asker's published, taken and settled
 * tasks, the offers pushed to the asker (data "adventure_push_offers"); a task taken, kept. The
 * publish page's limits, question and offered contents (data "adventure_publish"); an offer or
 * seek task published within them, kept as the asker's.
 */
final class SocialbRoutes {

    private SocialbRoutes() {
    }

    private static JSONObject readData() {
        return BackendServer.readData("backend-data-social-b.json");
    }

    static void register(BackendServer server) {
        JSONArray rows;
        JSONObject missed;
        JSONObject auths;
        JSONObject helper = new JSONObject();
        try {
            JSONObject data = readData();
            rows = data.getJSONArray("chat_groups");
            missed = data.getJSONObject("uplus_missed");
            auths = data.getJSONObject("uplus_auth");
            JSONObject questions = data.getJSONObject("uplus_questions");
            for (java.util.Iterator<String> it = questions.keys(); it.hasNext(); ) {
                String uid = it.next();
                helperOf(helper, uid).put("question", questions.getJSONObject(uid));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("backend-data-social-b.json", e);
        }
        server.routes.put("/Api/Group/groupList", call -> groupList(server, call, rows));
        server.routes.put("/Api/Group/join", call -> join(server, call, rows));
        server.routes.put("/Api/Group/detail", call -> detail(server, call, rows));
        server.routes.put("/Api/Group/leave", call -> leave(server, call, rows));
        server.routes.put("/Api/Group/members", call -> members(server, call, rows));
        JSONObject unlocked = new JSONObject();
        server.routes.put("/Api/Uplus/retrieveList", call -> retrieveList(server, call, missed, unlocked));
        server.routes.put("/Api/Uplus/unlockConversation", call -> unlock(server, call, missed, unlocked));
        server.routes.put("/Api/Uplus/helperSettings", call -> helperSettings(server, call, helper, null, 0));
        server.routes.put("/Api/Uplus/helperSet", call -> helperSettings(server, call, helper, call.param("key"), parseInt(call.param("value"), -1)));
        server.routes.put("/Api/Uplus/helperQuestion", call -> helperQuestion(server, call, helper));
        server.routes.put("/Api/Uplus/helperAnswer", call -> helperAnswer(server, call, helper));
        JSONObject answered = new JSONObject();
        server.routes.put("/Api/Uplus/checkAnswer", call -> checkAnswer(server, call, helper, answered));
        server.routes.put("/Api/Uplus/authList", call -> authList(server, call, auths, answered));
        server.routes.put("/Api/Uplus/checkGreet", call -> checkGreet(server, call, helper, answered));
        server.routes.put("/Api/Uplus/recommendList", call -> recommendList(server, call));
        JSONArray classifies;
        try {
            classifies = readData().getJSONArray("topic_classifies");
        } catch (JSONException e) {
            throw new IllegalStateException("backend-data-social-b.json", e);
        }
        JSONArray topics = new JSONArray();
        server.routes.put("/Api/Dynamic/topicClassify", call -> server.userOf(call) == null
                ? BackendServer.refused(100, "token missing or unknown")
                : BackendServer.success(new JSONObject().put("list", classifies)));
        server.routes.put("/Api/Dynamic/sponsorTopic", call -> sponsorTopic(server, call, classifies, topics));
        server.routes.put("/Api/Uplus/momentMsgList", call -> momentMessages(server, call));
        server.routes.put("/Api/Uplus/vodInfo", call -> vodInfo(server, call));
        JSONObject tasks;
        JSONArray reasons;
        try {
            tasks = readData().getJSONObject("adventure_offer_tasks");
            reasons = readData().getJSONArray("adventure_refuse_reasons");
        } catch (JSONException e) {
            throw new IllegalStateException("backend-data-social-b.json", e);
        }
        server.routes.put("/Api/Adventure/offerDetail", call -> onTask(server, call, tasks, true,
                (user, task) -> offerDetail(server, call, user, task)));
        server.routes.put("/Api/Adventure/cancelTask", call -> onTask(server, call, tasks, true,
                (user, task) -> cancelTask(user, task)));
        server.routes.put("/Api/Adventure/evaluate", call -> evaluate(server, call, tasks, reasons));
        JSONObject seeks;
        try {
            seeks = readData().getJSONObject("adventure_seek_tasks");
        } catch (JSONException e) {
            throw new IllegalStateException("backend-data-social-b.json", e);
        }
        server.routes.put("/Api/Adventure/seekDetail", call -> onTask(server, call, seeks, true,
                (user, task) -> seekDetail(server, user, task)));
        server.routes.put("/Api/Adventure/refreshSeek", call -> onTask(server, call, seeks, true,
                (user, task) -> changeSeek(user, task, true)));
        server.routes.put("/Api/Adventure/cancelSeek", call -> onTask(server, call, seeks, true,
                (user, task) -> changeSeek(user, task, false)));
        server.routes.put("/Api/Adventure/seekTaskDetail", call -> onTask(server, call, seeks, false,
                (user, task) -> seekTaskDetail(server, user, task)));
        server.routes.put("/Api/Adventure/seekPay", call -> onTask(server, call, seeks, false,
                (user, task) -> seekPay(user, task)));
        server.routes.put("/Api/Adventure/seekPraise", call -> onTask(server, call, seeks, false,
                (user, task) -> seekPraise(user, task)));
        JSONObject hearts = new JSONObject();
        server.routes.put("/Api/Adventure/onlookerDetail", call -> onTask(server, call, tasks, false,
                (user, task) -> onlookerDetail(server, call, user, task, hearts)));
        server.routes.put("/Api/Adventure/sendHeart", call -> sendHeart(server, call, tasks, hearts));
        server.routes.put("/Api/Adventure/taskDetail", call -> onTask(server, call, tasks, false,
                (user, task) -> taskDetail(server, user, task)));
        server.routes.put("/Api/Adventure/submitTask", call -> onTask(server, call, tasks, false,
                (user, task) -> submitTask(call, user, task)));
        server.routes.put("/Api/Adventure/receiveReward", call -> onTask(server, call, tasks, false,
                (user, task) -> moveAnswer(user, task, "2", "4", "奖励不能领取")));
        server.routes.put("/Api/Adventure/appeal", call -> onTask(server, call, tasks, false,
                (user, task) -> moveAnswer(user, task, "3", "5", "不能申诉")));
        server.routes.put("/Api/Adventure/cancelAppeal", call -> onTask(server, call, tasks, false,
                (user, task) -> moveAnswer(user, task, "5", "6", "没有进行中的申诉")));
        JSONArray systemTasks;
        JSONArray pushOffers;
        try {
            systemTasks = readData().getJSONArray("adventure_system_tasks");
            pushOffers = readData().getJSONArray("adventure_push_offers");
        } catch (JSONException e) {
            throw new IllegalStateException("backend-data-social-b.json", e);
        }
        server.routes.put("/Api/Adventure/offerList", call -> adventureList(server, call, (user, list) -> {
            for (int i = 0; i < systemTasks.length(); i++) {
                list.put(new JSONObject(systemTasks.getJSONObject(i).toString()).put("isrule", 0).put("kind", "1"));
            }
            for (java.util.Iterator<String> it = tasks.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject task = tasks.getJSONObject(id);
                if (!task.getString("uid").equals(user.getString("uid")) && answerOf(user, task) == null && open(task)) {
                    list.put(taskRow(server, id, task, "1"));
                }
            }
        }));
        server.routes.put("/Api/Adventure/seekList", call -> adventureList(server, call, (user, list) -> {
            for (java.util.Iterator<String> it = seeks.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject task = seeks.getJSONObject(id);
                if (!task.getString("uid").equals(user.getString("uid")) && open(task)) {
                    JSONArray praised = task.optJSONArray("praised");
                    list.put(seekTaskDetail(server, user, task).getJSONObject("data").put("taskid", id).put("type", "2")
                            .put("rewardAmount", String.valueOf(task.optInt("price", 10)))
                            .put("rewardCount", String.valueOf(task.getJSONArray("donors").length()))
                            .put("niceCount", String.valueOf(praised == null ? 0 : praised.length())));
                }
            }
        }));
        server.routes.put("/Api/Adventure/onlookerList", call -> adventureList(server, call, (user, list) -> {
            for (java.util.Iterator<String> it = tasks.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject task = tasks.getJSONObject(id);
                if (task.getJSONArray("responses").length() > 0) {
                    list.put(taskRow(server, id, task, "1").put("isrule", 0));
                }
            }
        }));
        server.routes.put("/Api/Adventure/myPublished", call -> adventureList(server, call, (user, list) -> {
            for (java.util.Iterator<String> it = tasks.keys(); it.hasNext(); ) {
                String id = it.next();
                if (tasks.getJSONObject(id).getString("uid").equals(user.getString("uid"))) {
                    list.put(taskRow(server, id, tasks.getJSONObject(id), "1"));
                }
            }
            for (java.util.Iterator<String> it = seeks.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject task = seeks.getJSONObject(id);
                if (task.getString("uid").equals(user.getString("uid"))) {
                    JSONArray praised = task.optJSONArray("praised");
                    list.put(taskRow(server, id, task, "2").put("finished", String.valueOf(task.getJSONArray("donors").length()))
                            .put("remain", String.valueOf(praised == null ? 0 : praised.length())));
                }
            }
        }));
        server.routes.put("/Api/Adventure/myReceived", call -> adventureList(server, call, (user, list) -> {
            for (java.util.Iterator<String> it = tasks.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject mine = answerOf(user, tasks.getJSONObject(id));
                if (mine != null && ("1".equals(mine.getString("status")) || "2".equals(mine.getString("status")))) {
                    list.put(answerRow(server, id, tasks.getJSONObject(id), mine));
                }
            }
        }));
        server.routes.put("/Api/Adventure/myCompleted", call -> adventureList(server, call, (user, list) -> {
            for (java.util.Iterator<String> it = tasks.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject mine = answerOf(user, tasks.getJSONObject(id));
                if (mine != null && parseInt(mine.getString("status"), 1) >= 3) {
                    list.put(answerRow(server, id, tasks.getJSONObject(id), mine));
                }
            }
        }));
        server.routes.put("/Api/Adventure/pushOffers", call -> {
            if (server.userOf(call) == null) {
                return BackendServer.refused(100, "token missing or unknown");
            }
            return BackendServer.success(new JSONObject().put("list", pushOffers));
        });
        JSONObject takers = new JSONObject();
        server.routes.put("/Api/Adventure/receiveTask", call -> receiveTask(server, call, tasks, systemTasks, takers));
        JSONObject publishing;
        try {
            publishing = readData().getJSONObject("adventure_publish");
        } catch (JSONException e) {
            throw new IllegalStateException("backend-data-social-b.json", e);
        }
        server.routes.put("/Api/Adventure/rewardInfo", call -> asker(server, call, user ->
                BackendServer.success(new JSONObject().put("offer", publishing.getJSONObject("offer"))
                        .put("seek", publishing.getJSONObject("seek")))));
        server.routes.put("/Api/Adventure/publishDialog", call -> asker(server, call, user ->
                BackendServer.success(publishing.getJSONObject("dialog"))));
        server.routes.put("/Api/Adventure/contentOptions", call -> asker(server, call, user -> {
            JSONArray all = publishing.getJSONObject("contents").optJSONArray(call.param("way"));
            JSONArray list = new JSONArray();
            int groups = all == null ? 0 : (all.length() + 2) / 3;
            int group = groups == 0 ? 0 : Math.max(0, parseInt(call.param("group"), 0)) % groups;
            for (int i = group * 3; all != null && i < all.length() && i < group * 3 + 3; i++) {
                list.put(all.getString(i));
            }
            return BackendServer.success(new JSONObject().put("list", list));
        }));
        server.routes.put("/Api/Adventure/publishOffer", call -> asker(server, call, user ->
                publishOffer(call, user, tasks, publishing.getJSONObject("offer"))));
        server.routes.put("/Api/Adventure/publishSeek", call -> asker(server, call, user ->
                publishSeek(call, user, seeks)));
        server.routes.put("/Api/Uplus/vodList", call -> vodList(server, call));
    }

    interface AskerAnswer {
        JSONObject answer(JSONObject user) throws JSONException;
    }

    private static JSONObject asker(BackendServer server, BackendServer.Call call, AskerAnswer answer) throws JSONException {
        JSONObject user = server.userOf(call);
        return user == null ? BackendServer.refused(100, "token missing or unknown") : answer.answer(user);
    }

    // An offer task published: its way ("1" photos, "2" a video, "3" a voice), content, people and
    // amount each within the limits; kept as the asker's running task for three days.
    private static JSONObject publishOffer(BackendServer.Call call, JSONObject user, JSONObject tasks, JSONObject limits) throws JSONException {
        String content = call.param("content") == null ? "" : call.param("content").trim();
        boolean p2p = "1".equals(call.param("p2p"));
        int people = parseInt(call.param("people"), 0);
        int each = parseInt(call.param("perMoney"), 0);
        if (content.isEmpty() || !"1".equals(call.param("way")) && !"2".equals(call.param("way")) && !"3".equals(call.param("way"))) {
            return BackendServer.refused(1, "请选择或填写悬赏内容");
        }
        if (!p2p && (people < limits.getInt("minPeople") || people > limits.getInt("maxPeople"))) {
            return BackendServer.refused(1, "人数不在范围内");
        }
        if (each <= 0 || each > limits.getInt(p2p ? "p2pPerLimit" : "perLimit")) {
            return BackendServer.refused(1, "金额不在范围内");
        }
        String id = String.valueOf(7100 + tasks.length());
        tasks.put(id, new JSONObject().put("uid", user.getString("uid")).put("title", content).put("request", content)
                .put("rewardType", "2").put("rewardAmount", String.valueOf(each)).put("taskType", call.param("way"))
                .put("status", 1).put("places", people).put("toUid", call.param("toUid") == null ? "" : call.param("toUid"))
                .put("deadline", System.currentTimeMillis() / 1000 + 3 * 86400).put("responses", new JSONArray()));
        return BackendServer.success(new JSONObject().put("taskid", id));
    }

    // A seek task published: a title, its contents (a JSON array) of one kind, the price; kept as
    // the asker's running task for three days.
    private static JSONObject publishSeek(BackendServer.Call call, JSONObject user, JSONObject seeks) throws JSONException {
        String title = call.param("title") == null ? "" : call.param("title").trim();
        JSONArray contents;
        try {
            contents = new JSONArray(call.param("contents") == null ? "[]" : call.param("contents"));
        } catch (JSONException e) {
            contents = new JSONArray();
        }
        if (title.isEmpty() || contents.length() == 0) {
            return BackendServer.refused(1, "请填写标题并添加内容");
        }
        String id = String.valueOf(8100 + seeks.length());
        seeks.put(id, new JSONObject().put("uid", user.getString("uid")).put("title", title)
                .put("contentType", call.param("contentType")).put("status", "1")
                .put("deadline", System.currentTimeMillis() / 1000 + 3 * 86400).put("contents", contents)
                .put("duration", "0").put("cover", "").put("price", Math.max(1, parseInt(call.param("price"), 10)))
                .put("donors", new JSONArray()));
        return BackendServer.success(new JSONObject().put("taskid", id));
    }

    interface ListRows {
        void fill(JSONObject user, JSONArray list) throws JSONException;
    }

    // One of the adventure lists for the asker, a page of 20 rows from "offset".
    private static JSONObject adventureList(BackendServer server, BackendServer.Call call, ListRows rows) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray all = new JSONArray();
        rows.fill(user, all);
        int offset = Math.max(0, parseInt(call.param("offset"), 0));
        JSONArray list = new JSONArray();
        for (int i = offset; i < all.length() && i < offset + 20; i++) {
            list.put(all.get(i));
        }
        return BackendServer.success(new JSONObject().put("list", list).put("hasMore", offset + 20 < all.length() ? 1 : 0));
    }

    // A running task: not withdrawn, cancelled or past its deadline.
    private static boolean open(JSONObject task) throws JSONException {
        return !task.optBoolean("withdrawn") && task.optInt("status", 1) == 1
                && task.getLong("deadline") > System.currentTimeMillis() / 1000;
    }

    // A user's task as a list row (kind 1 offer, 2 seek): its owner, form, reward, end, counts and state.
    private static JSONObject taskRow(BackendServer server, String id, JSONObject task, String kind) throws JSONException {
        JSONObject owner = server.users.get(task.getString("uid"));
        JSONObject info = owner == null ? new JSONObject() : owner.getJSONObject("info");
        long left = task.getLong("deadline") - System.currentTimeMillis() / 1000;
        JSONArray responses = task.optJSONArray("responses");
        int waiting = 0;
        for (int i = 0; responses != null && i < responses.length(); i++) {
            waiting += "1".equals(responses.getJSONObject(i).getString("status")) ? 1 : 0;
        }
        boolean running = open(task);
        return new JSONObject().put("taskid", id).put("isrule", 1).put("kind", kind)
                .put("title", task.getString("title")).put("uid", task.getString("uid"))
                .put("nickname", info.optString("1")).put("avatar", info.optString("221"))
                .put("taskType", task.optString("taskType", task.optString("contentType")))
                .put("rewardAmount", task.optString("rewardAmount", String.valueOf(task.optInt("price", 10))))
                .put("rewardType", task.optString("rewardType", "2"))
                .put("endTime", new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA)
                        .format(new java.util.Date(task.getLong("deadline") * 1000)))
                .put("finished", String.valueOf(responses == null ? 0 : responses.length()))
                .put("remain", String.valueOf(Math.max(0, task.optInt("places", 5) - (responses == null ? 0 : responses.length()))))
                .put("status", running ? "1" : "-2").put("statusText", running ? "进行中" : "已结束")
                .put("leftTime", left <= 0 ? "已结束" : (left / 86400) + "天" + (left % 86400 / 3600) + "小时")
                .put("newCount", waiting)
                .put("actions", new JSONArray().put(new JSONObject().put("id", "18").put("text", "接任务").put("link", "")));
    }

    // A task one answered as a list row: its state as the answer's.
    private static JSONObject answerRow(BackendServer server, String id, JSONObject task, JSONObject mine) throws JSONException {
        String[] texts = {"", "待确认", "待领取", "未通过", "已领取", "申诉中", "申诉已取消"};
        int status = parseInt(mine.getString("status"), 1);
        return taskRow(server, id, task, "1").put("status", status == 3 ? "-2" : String.valueOf(status))
                .put("statusText", texts[status]);
    }

    // The asker takes a task: a system task, or another's running offer task; taken before (an
    // answer or an earlier take): the server's notice first. Kept per task.
    private static JSONObject receiveTask(BackendServer server, BackendServer.Call call, JSONObject tasks,
                                          JSONArray systemTasks, JSONObject takers) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String id = call.param("taskid");
        JSONObject task = tasks.optJSONObject(id);
        boolean system = false;
        for (int i = 0; i < systemTasks.length(); i++) {
            system |= systemTasks.getJSONObject(i).getString("taskid").equals(id);
        }
        if (task == null && !system) {
            return BackendServer.refused(404, "任务不存在");
        }
        if (task != null && (task.getString("uid").equals(user.getString("uid")) || !open(task))) {
            return BackendServer.refused(1, "这个任务不能接");
        }
        JSONArray taken = takers.optJSONArray(id);
        if (taken == null) {
            taken = new JSONArray();
            takers.put(id, taken);
        }
        boolean before = task != null && answerOf(user, task) != null;
        for (int i = 0; i < taken.length(); i++) {
            before |= taken.getString(i).equals(user.getString("uid"));
        }
        if (before) {
            return BackendServer.success(new JSONObject().put("notice", new JSONObject().put("title", "提示")
                    .put("content", "你已经接过这个任务了").put("button", "去完成")));
        }
        taken.put(user.getString("uid"));
        return BackendServer.success(new JSONObject().put("taken", taken.length()));
    }

    // The asker's answer to a task, else null.
    private static JSONObject answerOf(JSONObject user, JSONObject task) throws JSONException {
        JSONArray responses = task.getJSONArray("responses");
        for (int i = 0; i < responses.length(); i++) {
            if (responses.getJSONObject(i).getString("uid").equals(user.getString("uid"))) {
                return responses.getJSONObject(i);
            }
        }
        return null;
    }

    // A task as the one doing it sees it: the owner, what it asks, the reward, the time left and
    // the state of the asker's answer (none: "todo", or "expired" past the deadline; answer status
    // 1 "submitted", 2 "accepted", 3 "refused" with its reason, 4 "received", 5 "appealing",
    // 6 "appeal_cancelled") with the answer's contents.
    private static JSONObject taskDetail(BackendServer server, JSONObject user, JSONObject task) throws JSONException {
        JSONObject owner = server.users.get(task.getString("uid"));
        JSONObject info = owner == null ? new JSONObject() : owner.getJSONObject("info");
        long left = task.getLong("deadline") - System.currentTimeMillis() / 1000;
        String unit = "1".equals(task.getString("rewardType")) ? "金币" : "钻石";
        JSONObject answer = new JSONObject().put("title", task.getString("title"))
                .put("uid", task.getString("uid")).put("nickname", info.optString("1")).put("avatar", info.optString("221"))
                .put("requirement", task.getString("request")).put("reward", task.getString("rewardAmount") + unit)
                .put("rewardAmount", task.getString("rewardAmount"))
                .put("remainTime", left <= 0 ? "已结束" : (left / 86400) + "天" + (left % 86400 / 3600) + "小时")
                .put("taskForm", task.getString("taskType"));
        JSONObject mine = answerOf(user, task);
        if (mine == null) {
            return BackendServer.success(answer.put("state", left <= 0 ? "expired" : "todo")
                    .put("statusMsg", left <= 0 ? "任务已过期" : "进行中").put("mediaUrls", new JSONArray()));
        }
        String[] states = {"", "submitted", "accepted", "refused", "received", "appealing", "appeal_cancelled"};
        String[] messages = {"", "已提交，等待对方确认", "对方已确认，请领取奖励", mine.optString("refuseReason"), "已领取奖励",
                "申诉中", "申诉已取消"};
        int status = parseInt(mine.getString("status"), 1);
        return BackendServer.success(answer.put("state", states[status]).put("statusMsg", messages[status])
                .put("mediaUrls", mine.getJSONArray("contents")).put("duration", mine.optString("duration", "0"))
                .put("refuseTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                        .format(new java.util.Date(mine.getLong("finishTime") * 1000))));
    }

    // The asker's answer to another's task ("contents" a JSON array of addresses, "duration"),
    // once, before the deadline; kept as waiting for the owner.
    private static JSONObject submitTask(BackendServer.Call call, JSONObject user, JSONObject task) throws JSONException {
        if (task.getString("uid").equals(user.getString("uid"))) {
            return BackendServer.refused(1, "不能完成自己发布的任务");
        }
        if (answerOf(user, task) != null) {
            return BackendServer.refused(1, "已经提交过了");
        }
        if (task.getLong("deadline") <= System.currentTimeMillis() / 1000) {
            return BackendServer.refused(1, "任务已过期");
        }
        JSONArray contents;
        try {
            contents = new JSONArray(call.param("contents") == null ? "[]" : call.param("contents"));
        } catch (JSONException e) {
            contents = new JSONArray();
        }
        if (contents.length() == 0) {
            return BackendServer.refused(1, "请先添加要提交的内容");
        }
        JSONArray responses = task.getJSONArray("responses");
        responses.put(new JSONObject().put("responseId", "r" + task.getString("uid") + "-" + user.getString("uid"))
                .put("uid", user.getString("uid")).put("status", "1").put("finishTime", System.currentTimeMillis() / 1000)
                .put("contents", contents).put("duration", call.param("duration") == null ? "0" : call.param("duration"))
                .put("extra", ""));
        return BackendServer.success(new JSONObject());
    }

    // The asker's answer moved from one status to the next (its reward taken, an appeal made or
    // withdrawn), kept; refused from any other status.
    private static JSONObject moveAnswer(JSONObject user, JSONObject task, String from, String to, String refusal) throws JSONException {
        JSONObject mine = answerOf(user, task);
        if (mine == null || !from.equals(mine.getString("status"))) {
            return BackendServer.refused(1, refusal);
        }
        mine.put("status", to);
        return BackendServer.success(new JSONObject());
    }

    // The answers to a task as onlookers see them, a page of 20 from "offset": each answer's id,
    // contents (with a video's first frames), length, the answerer's uid, name and avatar, the
    // hearts it has and whether the asker gave one.
    private static JSONObject onlookerDetail(BackendServer server, BackendServer.Call call, JSONObject user,
                                             JSONObject task, JSONObject hearts) throws JSONException {
        JSONArray responses = task.getJSONArray("responses");
        int offset = Math.max(0, parseInt(call.param("offset"), 0));
        JSONArray list = new JSONArray();
        for (int i = offset; i < responses.length() && i < offset + 20; i++) {
            JSONObject response = responses.getJSONObject(i);
            JSONObject from = server.users.get(response.getString("uid"));
            JSONObject info = from == null ? new JSONObject() : from.getJSONObject("info");
            JSONArray givers = hearts.optJSONArray(response.getString("responseId"));
            boolean given = false;
            for (int j = 0; givers != null && j < givers.length(); j++) {
                given |= givers.getString(j).equals(user.getString("uid"));
            }
            list.put(new JSONObject().put("responseId", response.getString("responseId"))
                    .put("uid", response.getString("uid")).put("name", info.optString("1"))
                    .put("avatar", info.optString("221")).put("contents", response.getJSONArray("contents"))
                    .put("frames", response.optJSONArray("frames") == null ? new JSONArray() : response.getJSONArray("frames"))
                    .put("duration", response.optString("duration", "0"))
                    .put("hearts", givers == null ? 0 : givers.length()).put("hearted", given ? 1 : 0));
        }
        return BackendServer.success(new JSONObject().put("taskForm", task.getString("taskType")).put("list", list)
                .put("hasMore", offset + 20 < responses.length() ? 1 : 0));
    }

    // A heart for an answer ("responseId" of any task), once per user, kept.
    private static JSONObject sendHeart(BackendServer server, BackendServer.Call call, JSONObject tasks,
                                        JSONObject hearts) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String responseId = call.param("responseId");
        boolean known = false;
        for (java.util.Iterator<String> it = tasks.keys(); it.hasNext(); ) {
            JSONArray responses = tasks.getJSONObject(it.next()).getJSONArray("responses");
            for (int i = 0; i < responses.length(); i++) {
                known |= responses.getJSONObject(i).getString("responseId").equals(responseId);
            }
        }
        if (!known) {
            return BackendServer.refused(404, "回应不存在");
        }
        JSONArray givers = hearts.optJSONArray(responseId);
        if (givers == null) {
            givers = new JSONArray();
            hearts.put(responseId, givers);
        }
        for (int i = 0; i < givers.length(); i++) {
            if (givers.getString(i).equals(user.getString("uid"))) {
                return BackendServer.refused(1, "已经送过心了");
            }
        }
        givers.put(user.getString("uid"));
        return BackendServer.success(new JSONObject().put("hearts", givers.length()));
    }

    // A seek task as another user sees it: the owner's name and avatar, the title, the content
    // (blurred previews; the whole content, the voice and "unlockState" 1 once the asker rewarded
    // it or owns it), "payState" 1 once rewarded, "niceState" "1" until praised, then "2".
    private static JSONObject seekTaskDetail(BackendServer server, JSONObject user, JSONObject task) throws JSONException {
        String uid = user.getString("uid");
        boolean paid = uid.equals(task.getString("uid")) || donated(task, uid);
        JSONObject owner = server.users.get(task.getString("uid"));
        JSONObject info = owner == null ? new JSONObject() : owner.getJSONObject("info");
        JSONArray contents = task.getJSONArray("contents");
        JSONObject answer = new JSONObject().put("uid", task.getString("uid"))
                .put("nickname", info.optString("1")).put("avatar", info.optString("221"))
                .put("title", task.getString("title")).put("mediaType", task.getString("contentType"))
                .put("audioLength", task.optString("duration", "0")).put("coverUrl", task.optString("cover"))
                .put("imageUrls", contents).put("videoUrls", contents)
                .put("unlockState", paid ? 1 : 0).put("payState", paid ? 1 : 0)
                .put("niceState", praised(task, uid) ? "2" : "1");
        if (paid && "3".equals(task.getString("contentType")) && contents.length() > 0) {
            answer.put("audioUrl", contents.getString(0));
        }
        return BackendServer.success(answer);
    }

    // The asker rewards another's running seek task with its price in coins (10 when it names
    // none), once; too few coins: refused with the recharge "go". Kept as a donor.
    private static JSONObject seekPay(JSONObject user, JSONObject task) throws JSONException {
        String uid = user.getString("uid");
        if (uid.equals(task.getString("uid"))) {
            return BackendServer.refused(1, "不能打赏自己的任务");
        }
        if (task.optBoolean("withdrawn") || task.getLong("deadline") <= System.currentTimeMillis() / 1000) {
            return BackendServer.refused(1, "任务已结束");
        }
        if (donated(task, uid)) {
            return BackendServer.refused(1, "已经打赏过了");
        }
        int price = task.optInt("price", 10);
        int coins = user.optInt("coins");
        if (coins < price) {
            return BackendServer.refused(0, "金币不足").put("go", "999015");
        }
        user.put("coins", coins - price);
        task.getJSONArray("donors").put(new JSONObject().put("uid", uid).put("money", price));
        return BackendServer.success(new JSONObject().put("coins", coins - price)).put("msg", "打赏成功");
    }

    // A donor praises the task, once. Kept.
    private static JSONObject seekPraise(JSONObject user, JSONObject task) throws JSONException {
        String uid = user.getString("uid");
        if (!donated(task, uid)) {
            return BackendServer.refused(1, "打赏后才能点赞");
        }
        if (praised(task, uid)) {
            return BackendServer.refused(1, "已经点过赞了");
        }
        if (!task.has("praised")) {
            task.put("praised", new JSONArray());
        }
        task.getJSONArray("praised").put(uid);
        return BackendServer.success(new JSONObject()).put("msg", "点赞成功");
    }

    private static boolean donated(JSONObject task, String uid) throws JSONException {
        JSONArray donors = task.getJSONArray("donors");
        for (int i = 0; i < donors.length(); i++) {
            if (uid.equals(donors.getJSONObject(i).getString("uid"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean praised(JSONObject task, String uid) throws JSONException {
        JSONArray praised = task.optJSONArray("praised");
        for (int i = 0; praised != null && i < praised.length(); i++) {
            if (uid.equals(praised.getString(i))) {
                return true;
            }
        }
        return false;
    }

    // The owner's seek task: its donors (with names and avatars) and their total, the time left;
    // state -2 once withdrawn, -1 once past its deadline; it may be extended ("refreshState" 1)
    // while running and not extended before.
    private static JSONObject seekDetail(BackendServer server, JSONObject user, JSONObject task) throws JSONException {
        JSONObject answer = new JSONObject(task.toString());
        long left = task.getLong("deadline") - System.currentTimeMillis() / 1000;
        int state = task.optBoolean("withdrawn") ? -2 : left <= 0 ? -1 : 1;
        answer.put("stateCode", state).put("refreshState", state == 1 && !task.optBoolean("refreshed") ? "1" : "0")
                .put("leftTime", left <= 0 ? "已结束" : (left / 86400) + "天" + (left % 86400 / 3600) + "小时");
        JSONArray donors = answer.getJSONArray("donors");
        int total = 0;
        for (int i = 0; i < donors.length(); i++) {
            JSONObject donor = donors.getJSONObject(i);
            JSONObject from = server.users.get(donor.getString("uid"));
            JSONObject info = from == null ? new JSONObject() : from.getJSONObject("info");
            donor.put("nickname", info.optString("1")).put("avatar", info.optString("221"));
            total += donor.getInt("money");
        }
        return BackendServer.success(answer.put("receivedTotal", total));
    }

    // The owner extends a running seek task by a day, once; or withdraws it. Kept.
    private static JSONObject changeSeek(JSONObject user, JSONObject task, boolean extend) throws JSONException {
        if (task.optBoolean("withdrawn") || task.getLong("deadline") <= System.currentTimeMillis() / 1000) {
            return BackendServer.refused(1, "任务已结束");
        }
        if (!extend) {
            task.put("withdrawn", true);
        } else if (task.optBoolean("refreshed")) {
            return BackendServer.refused(1, "只能延长一次");
        } else {
            task.put("deadline", task.getLong("deadline") + 86400).put("refreshed", true);
        }
        return BackendServer.success(new JSONObject());
    }

    /** A call's answer on the task that it names. */
    interface TaskAnswer {
        JSONObject answer(JSONObject user, JSONObject task) throws JSONException;
    }

    // A call on a task by "taskid" (the asker's own when own): refused without a known user or
    // without the task, else answered.
    private static JSONObject onTask(BackendServer server, BackendServer.Call call, JSONObject tasks, boolean own,
                                     TaskAnswer answer) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject task = own ? ownTask(user, call, tasks) : tasks.optJSONObject(call.param("taskid"));
        if (task == null) {
            return BackendServer.refused(404, "任务不存在");
        }
        return answer.answer(user, task);
    }

    // The asker's own offer task by "taskid", else null.
    private static JSONObject ownTask(JSONObject user, BackendServer.Call call, JSONObject tasks) throws JSONException {
        JSONObject task = tasks.optJSONObject(call.param("taskid"));
        return task == null || !task.getString("uid").equals(user.getString("uid")) ? null : task;
    }

    // The owner's offer task with its responses (each with the responder's name and avatar) and
    // the time left until its deadline.
    private static JSONObject offerDetail(BackendServer server, BackendServer.Call call, JSONObject user, JSONObject task) throws JSONException {
        JSONObject answer = new JSONObject(task.toString()).put("taskid", call.param("taskid"));
        long left = task.getLong("deadline") - System.currentTimeMillis() / 1000;
        answer.put("leftTime", left <= 0 ? "已结束" : (left / 86400) + "天" + (left % 86400 / 3600) + "小时");
        JSONArray responses = answer.getJSONArray("responses");
        for (int i = 0; i < responses.length(); i++) {
            JSONObject response = responses.getJSONObject(i);
            JSONObject from = server.users.get(response.getString("uid"));
            JSONObject info = from == null ? new JSONObject() : from.getJSONObject("info");
            response.put("nickname", info.optString("1")).put("avatar", info.optString("221"))
                    .put("finishDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                            .format(new java.util.Date(response.getLong("finishTime") * 1000)));
        }
        return BackendServer.success(answer);
    }

    // The owner cancels a task that nobody has answered yet (status -2), kept.
    private static JSONObject cancelTask(JSONObject user, JSONObject task) throws JSONException {
        if (task.getJSONArray("responses").length() > 0) {
            return BackendServer.refused(1, "已有人回应，不能取消");
        }
        task.put("status", -2);
        return BackendServer.success(new JSONObject());
    }

    // A waiting response (status "1") judged by the task's owner: result 1 accepts it (status "2",
    // rewarded); result 2 at step "0" gives the refusal reasons, at step "1" refuses it for the
    // reason sent, which must be one of them (status "3"), kept.
    private static JSONObject evaluate(BackendServer server, BackendServer.Call call, JSONObject tasks, JSONArray reasons) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject task = ownTask(user, call, tasks);
        JSONObject response = null;
        JSONArray responses = task == null ? new JSONArray() : task.getJSONArray("responses");
        for (int i = 0; i < responses.length(); i++) {
            if (responses.getJSONObject(i).getString("responseId").equals(call.param("responseId"))) {
                response = responses.getJSONObject(i);
            }
        }
        if (response == null || !"1".equals(response.getString("status"))) {
            return BackendServer.refused(404, "回应不存在或已处理");
        }
        if ("1".equals(call.param("result"))) {
            response.put("status", "2");
            return BackendServer.success(new JSONObject());
        }
        if (!"2".equals(call.param("result"))) {
            return BackendServer.refused(1, "result must be 1 or 2");
        }
        if ("0".equals(call.param("step"))) {
            return BackendServer.success(new JSONObject().put("reason", reasons).put("msg", "请选择不满意的原因"));
        }
        for (int i = 0; i < reasons.length(); i++) {
            if (reasons.getString(i).equals(call.param("reason"))) {
                response.put("status", "3").put("refuseReason", call.param("reason"));
                return BackendServer.success(new JSONObject());
            }
        }
        return BackendServer.refused(1, "请选择原因");
    }

    // A youplus moment's video by its "id" (data "uplus_vods"), with its owner's name and avatar.
    private static JSONObject vodInfo(BackendServer server, BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject vod = readData().getJSONObject("uplus_vods").optJSONObject(call.param("id"));
        if (vod == null) {
            return BackendServer.refused(404, "视频不存在");
        }
        JSONObject owner = server.users.get(vod.getString("uid"));
        JSONObject info = owner == null ? new JSONObject() : owner.getJSONObject("info");
        return BackendServer.success(new JSONObject(vod.toString()).put("id", call.param("id"))
                .put("nickname", info.optString("1")).put("avatar", info.optString("221")));
    }

    // The comments and likes on the asker's moments (data "uplus_moment_msgs"), newest first, ten
    // after the message "lastId" (from the newest without it), with each sender's name and avatar.
    private static JSONObject momentMessages(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray mine = readData().getJSONObject("uplus_moment_msgs").optJSONArray(user.getString("uid"));
        java.util.List<JSONObject> messages = new java.util.ArrayList<>();
        for (int i = 0; mine != null && i < mine.length(); i++) {
            messages.add(mine.getJSONObject(i));
        }
        messages.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        int start = 0;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getString("id").equals(call.param("lastId"))) {
                start = i + 1;
            }
        }
        JSONArray list = new JSONArray();
        for (int i = start; i < messages.size() && list.length() < 10; i++) {
            JSONObject message = new JSONObject(messages.get(i).toString());
            JSONObject from = server.users.get(message.getString("from"));
            JSONObject info = from == null ? new JSONObject() : from.getJSONObject("info");
            list.put(message.put("uid", message.getString("from")).put("nickname", info.optString("1"))
                    .put("avatar", info.optString("221")).put("grade", info.optInt("grade")));
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    // A new topic of the fate circle: a title and a known category needed; kept with its asker.
    private static JSONObject sponsorTopic(BackendServer server, BackendServer.Call call, JSONArray classifies,
                                           JSONArray topics) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String title = call.param("title").trim();
        if (title.isEmpty()) {
            return BackendServer.refused(1, "话题标题不能为空");
        }
        String classifyId = call.param("classifyId");
        boolean known = false;
        for (int i = 0; i < classifies.length(); i++) {
            known |= classifies.getJSONObject(i).getString("id").equals(classifyId);
        }
        if (!known) {
            return BackendServer.refused(2, "请选择板块");
        }
        JSONObject topic = new JSONObject().put("topicId", String.valueOf(topics.length() + 1)).put("title", title)
                .put("content", call.param("content")).put("classifyId", classifyId)
                .put("uid", user.getString("uid")).put("time", System.currentTimeMillis() / 1000);
        synchronized (topics) {
            topics.put(topic);
        }
        return new JSONObject().put("retcode", 1).put("msg", "发起成功").put("data", topic);
    }

    // The users of the other sex than the asker, as relation rows (uid, 1 avatar, 2 nickname, 3 age, 5 height).
    private static JSONObject recommendList(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray list = new JSONArray();
        for (JSONObject other : server.users.values()) {
            JSONObject info = other.getJSONObject("info");
            if (!info.optString("2").equals(user.getJSONObject("info").optString("2"))) {
                list.put(new JSONObject().put("uid", other.getString("uid")).put("1", info.optString("221"))
                        .put("2", info.optString("1")).put("3", info.optString("21")).put("5", info.optString("110")));
            }
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    // Whether the asker may greet "uid": not oneself, and past its verification question when
    // its friends helper asks for one (need_question 1).
    private static JSONObject checkGreet(BackendServer server, BackendServer.Call call, JSONObject helper, JSONObject answered) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = call.param("uid");
        if (uid == null || !server.users.containsKey(uid) || uid.equals(user.getString("uid"))) {
            return BackendServer.refused(101, "不能和TA打招呼");
        }
        synchronized (helper) {
            JSONObject theirs = helper.optJSONObject(uid);
            if (theirs != null && theirs.optInt("need_question") == 1
                    && !String.valueOf(answered.optJSONArray(user.getString("uid"))).contains("\"" + uid + "\"")) {
                return BackendServer.refused(103, "请先回答TA的验证问题");
            }
        }
        return BackendServer.success(new JSONObject().put("uid", uid));
    }

    // The asker's answer to the question that "uid" set: right (case and spaces aside) is kept.
    private static JSONObject checkAnswer(BackendServer server, BackendServer.Call call, JSONObject helper, JSONObject answered) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = call.param("uid");
        String answer = call.param("answer") == null ? "" : call.param("answer").trim();
        synchronized (helper) {
            JSONObject mine = uid == null ? null : helper.optJSONObject(uid);
            JSONObject question = mine == null ? null : mine.optJSONObject("question");
            if (question == null) {
                return BackendServer.refused(101, "TA还没有设置问题");
            }
            if (!question.getString("acontent").trim().equalsIgnoreCase(answer)) {
                return BackendServer.refused(102, "回答错误");
            }
            JSONArray mineAnswered = answered.optJSONArray(user.getString("uid"));
            if (mineAnswered == null) {
                mineAnswered = new JSONArray();
                answered.put(user.getString("uid"), mineAnswered);
            }
            mineAnswered.put(uid);
            return BackendServer.success(new JSONObject().put("uid", uid)).put("msg", "回答正确");
        }
    }

    private static final String[] AUTH_ITEMS = {"maimai", "idcard", "education", "house", "car"};

    // "uid"'s verified information; its private items only to itself or one who answered its question.
    private static JSONObject authList(BackendServer server, BackendServer.Call call, JSONObject auths, JSONObject answered) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = call.param("uid");
        JSONObject target = uid == null ? null : server.users.get(uid);
        if (target == null) {
            return BackendServer.refused(0, "unknown uid");
        }
        JSONObject record = auths.optJSONObject(uid);
        JSONObject data = record == null ? new JSONObject().put("real_name", "").put("sesame_status", -2)
                : new JSONObject(record.toString());
        data.put("uid", uid).put("ali_auth_status", target.getJSONObject("auth").optInt("ali_auth_status"));
        boolean open = "1".equals(call.param("key_open")) && (uid.equals(user.getString("uid"))
                || String.valueOf(answered.optJSONArray(user.getString("uid"))).contains("\"" + uid + "\""));
        if (!open) {
            for (String item : AUTH_ITEMS) {
                JSONObject auth = data.optJSONObject(item);
                if (auth != null && auth.optInt("open_status") != 1) {
                    data.remove(item);
                }
            }
            if (data.optInt("sesame_status") == -1) {
                data.put("sesame_status", -2);
            }
        }
        return BackendServer.success(data);
    }

    private static final String[] HELPER_KEYS = {"need_match", "need_question", "cannot_repeat", "msg_destroy", "show_pop", "need_realname"};

    // The asker's friends helper record: the five switches (all off at first) and its question.
    private static JSONObject helperOf(JSONObject helper, String uid) throws JSONException {
        JSONObject mine = helper.optJSONObject(uid);
        if (mine == null) {
            mine = new JSONObject();
            for (String key : HELPER_KEYS) {
                mine.put(key, 0);
            }
            helper.put(uid, mine);
        }
        return mine;
    }

    // The asker's switches; with a key, that switch set to the value (0 or 1) first.
    private static JSONObject helperSettings(BackendServer server, BackendServer.Call call, JSONObject helper, String key, int value) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        synchronized (helper) {
            JSONObject mine = helperOf(helper, user.getString("uid"));
            if (key != null) {
                if (!java.util.Arrays.asList(HELPER_KEYS).contains(key) || (value != 0 && value != 1)) {
                    return BackendServer.refused(101, "unknown setting");
                }
                mine.put(key, value);
            }
            JSONObject settings = new JSONObject(mine.toString());
            settings.remove("question");
            return BackendServer.success(settings);
        }
    }

    // The question that "uid" (else the asker) set, empty when none.
    private static JSONObject helperQuestion(BackendServer server, BackendServer.Call call, JSONObject helper) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = call.param("uid") == null || call.param("uid").isEmpty() ? user.getString("uid") : call.param("uid");
        synchronized (helper) {
            JSONObject mine = helper.optJSONObject(uid);
            JSONObject question = mine == null ? null : mine.optJSONObject("question");
            if (question != null && !uid.equals(user.getString("uid"))) {
                question = new JSONObject(question.toString()).put("acontent", "");
            }
            return BackendServer.success(question == null ? new JSONObject().put("id", "").put("qcontent", "")
                    .put("acontent", "").put("status", "") : question);
        }
    }

    // A new question and answer of the asker, kept under review (status 0).
    private static JSONObject helperAnswer(BackendServer server, BackendServer.Call call, JSONObject helper) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String q = call.param("qcontent");
        String a = call.param("acontent");
        if (q == null || q.isEmpty() || a == null || a.isEmpty()) {
            return BackendServer.refused(101, "question and answer needed");
        }
        synchronized (helper) {
            JSONObject question = new JSONObject().put("id", user.getString("uid")).put("qcontent", q).put("acontent", a).put("status", "0");
            helperOf(helper, user.getString("uid")).put("question", question);
            return BackendServer.success(question);
        }
    }

    private static JSONObject missedRow(BackendServer server, JSONObject conversation, JSONArray unlockedByAsker) throws JSONException {
        JSONObject other = BackendServer.commentUser(server.users.get(conversation.getString("uid")));
        boolean open = unlockedByAsker != null && unlockedByAsker.toString().contains("\"" + conversation.getString("uid") + "\"");
        return other.put("lock_status", open ? 0 : 1).put("unread_count", conversation.getInt("unread_count"))
                .put("last_send_time", conversation.getLong("last_send_time")).put("content", open ? conversation.getString("content") : "");
    }

    // A page ("page" from 1, "pagesize") of the asker's missed conversations, with their count.
    private static JSONObject retrieveList(BackendServer server, BackendServer.Call call, JSONObject missed, JSONObject unlocked) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray all = missed.optJSONArray(user.getString("uid"));
        int count = all == null ? 0 : all.length();
        int page = Math.max(1, parseInt(call.param("page"), 1));
        int size = Math.max(1, parseInt(call.param("pagesize"), 20));
        JSONArray list = new JSONArray();
        synchronized (unlocked) {
            for (int i = (page - 1) * size; i < Math.min(count, page * size); i++) {
                list.put(missedRow(server, all.getJSONObject(i), unlocked.optJSONArray(user.getString("uid"))));
            }
        }
        return BackendServer.success(new JSONObject().put("missed_count", count).put("list", list));
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // Unlocks the asker's missed conversation with "touid": members only, kept.
    private static JSONObject unlock(BackendServer server, BackendServer.Call call, JSONObject missed, JSONObject unlocked) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray all = missed.optJSONArray(user.getString("uid"));
        JSONObject conversation = null;
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.getJSONObject(i).getString("uid").equals(call.param("touid"))) {
                conversation = all.getJSONObject(i);
            }
        }
        if (conversation == null) {
            return BackendServer.refused(0, "没有这个会话");
        }
        if (!user.optBoolean("member")) {
            return BackendServer.refused(0, "开通会员后可查看").put("data", new JSONObject().put("go", "999001"));
        }
        synchronized (unlocked) {
            JSONArray mine = unlocked.optJSONArray(user.getString("uid"));
            if (mine == null) {
                mine = new JSONArray();
                unlocked.put(user.getString("uid"), mine);
            }
            mine.put(conversation.getString("uid"));
            return BackendServer.success(missedRow(server, conversation, mine));
        }
    }

    private static JSONObject groupList(BackendServer server, BackendServer.Call call, JSONArray rows) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray list = new JSONArray();
        synchronized (rows) {
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = new JSONArray();
                for (int j = 0; j < rows.getJSONArray(i).length(); j++) {
                    JSONObject group = rows.getJSONArray(i).getJSONObject(j);
                    JSONObject card = new JSONObject(group.toString()).put("online", group.getJSONArray("members").length());
                    card.remove("members");
                    row.put(card);
                }
                list.put(row);
            }
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    private static JSONObject groupOf(JSONArray rows, String roomid) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            for (int j = 0; j < rows.getJSONArray(i).length(); j++) {
                if (rows.getJSONArray(i).getJSONObject(j).getString("roomid").equals(roomid)) {
                    return rows.getJSONArray(i).getJSONObject(j);
                }
            }
        }
        return null;
    }

    private static int indexOf(JSONArray members, String uid) throws JSONException {
        for (int i = 0; i < members.length(); i++) {
            if (members.getString(i).equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    // The room joined: the send countdown (none), the topic (a topic room), and, on the asker's
    // first join, the greeting the room sends for them.
    private static JSONObject join(BackendServer server, BackendServer.Call call, JSONArray rows) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        synchronized (rows) {
            JSONObject group = groupOf(rows, call.param("roomid"));
            if (group == null) {
                return BackendServer.refused(0, "聊天室不存在");
            }
            JSONArray members = group.getJSONArray("members");
            boolean first = indexOf(members, user.getString("uid")) < 0;
            if (first) {
                members.put(user.getString("uid"));
            }
            JSONObject data = new JSONObject().put("countdown", 0).put("is_send_msg", first ? 1 : 0)
                    .put("send_msg", first ? "大家好，我是" + user.getJSONObject("info").optString("1") : "");
            if (group.has("options")) {
                data.put("topic_title", group.getString("topic_title")).put("options", group.getJSONArray("options"));
            }
            return BackendServer.success(data);
        }
    }

    private static JSONObject detail(BackendServer server, BackendServer.Call call, JSONArray rows) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        synchronized (rows) {
            JSONObject group = groupOf(rows, call.param("roomid"));
            if (group == null) {
                return BackendServer.refused(0, "聊天室不存在");
            }
            JSONArray members = memberRows(server, group.getJSONArray("members"), null);
            return BackendServer.success(new JSONObject().put("description", group.getString("description"))
                    .put("member_count", members.length()).put("members", members));
        }
    }

    private static JSONObject leave(BackendServer server, BackendServer.Call call, JSONArray rows) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        synchronized (rows) {
            JSONObject group = groupOf(rows, call.param("roomid"));
            int index = group == null ? -1 : indexOf(group.getJSONArray("members"), user.getString("uid"));
            if (index < 0) {
                return BackendServer.refused(0, "你不在这个聊天室");
            }
            group.getJSONArray("members").remove(index);
            return BackendServer.success(new JSONObject().put("msg", "已退出聊天室"));
        }
    }

    private static JSONObject members(BackendServer server, BackendServer.Call call, JSONArray rows) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        synchronized (rows) {
            JSONObject group = groupOf(rows, call.param("roomid"));
            if (group == null) {
                return BackendServer.refused(0, "聊天室不存在");
            }
            String sex = "1".equals(call.param("oppsex")) ? user.getJSONObject("info").optString("2") : null;
            return BackendServer.success(new JSONObject().put("members", memberRows(server, group.getJSONArray("members"), sex)));
        }
    }

    // The members' rows (uid, nickname, avatar), leaving out those of the given sex.
    private static JSONArray memberRows(BackendServer server, JSONArray uids, String notSex) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < uids.length(); i++) {
            JSONObject member = server.users.get(uids.getString(i));
            if (member != null && (notSex == null || !notSex.equals(member.getJSONObject("info").optString("2")))) {
                rows.put(BackendServer.commentUser(member));
            }
        }
        return rows;
    }

    // The youplus videos (data "uplus_vods") in id order, all or those of the user "targetId",
    // of owners of the "gender" (m, f; empty: all) within "minAge".."maxAge" (0: no bound),
    // ten a page ("page" from 1), each with its owner's name and avatar.
    private static JSONObject vodList(BackendServer server, BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject vods = readData().getJSONObject("uplus_vods");
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (java.util.Iterator<String> keys = vods.keys(); keys.hasNext(); ) {
            String id = keys.next();
            String target = call.param("targetId");
            JSONObject owner = server.users.get(vods.getJSONObject(id).getString("uid"));
            JSONObject info = owner == null ? new JSONObject() : owner.getJSONObject("info");
            String gender = call.param("gender");
            int minAge = parseInt(call.param("minAge"), 0);
            int maxAge = parseInt(call.param("maxAge"), 0);
            if ((target == null || target.isEmpty() || "0".equals(target)
                    || target.equals(vods.getJSONObject(id).getString("uid")))
                    && (gender == null || gender.isEmpty() || gender.equals(info.optString("2")))
                    && (minAge <= 0 || info.optInt("21") >= minAge)
                    && (maxAge <= 0 || info.optInt("21") <= maxAge)) {
                ids.add(id);
            }
        }
        java.util.Collections.sort(ids);
        int page = Math.max(1, parseInt(call.param("page"), 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * 10; i < ids.size() && i < page * 10; i++) {
            JSONObject vod = vods.getJSONObject(ids.get(i));
            JSONObject owner = server.users.get(vod.getString("uid"));
            JSONObject info = owner == null ? new JSONObject() : owner.getJSONObject("info");
            list.put(new JSONObject(vod.toString()).put("id", ids.get(i))
                    .put("nickname", info.optString("1")).put("avatar", info.optString("221")));
        }
        return BackendServer.success(new JSONObject().put("list", list)
                .put("hasMore", ids.size() > page * 10 ? 1 : 0));
    }
}
