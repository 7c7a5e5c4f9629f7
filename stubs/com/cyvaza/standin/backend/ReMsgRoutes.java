package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's routes for part re's message, video message and contacts pages
 * (registered by BackendServer), named by us where the first commit names none; its mails (an
 * admin's mails and letters between users) in backend-data-remsg.json. A mail is read only by its
 * sender or receiver (the token's user), and reading it marks it read; the outbox is the user's sent
 * mails, newest first, 20 a page, each with the receiver's nickname; a mail deleted from a box
 * ("outbox" or "inbox"; "all" 1: all that box's mails with the same user) leaves that box only;
 * the admin mails (mail type 1) to the user, newest first, 20 a page, or those whose sender's name
 * holds a keyword; a reply to a mail is kept as a mail from the user to its sender about it; the video chat settings
 * ("flag") are kept on the user as the profile's field 256, which Api/Userinfo/infoQuery answers;
 * a video call's state (1 ended) is kept per caller and called user ("video_call:<uid>:<touid>").
 * The unread admin mails are counted ("Api/Mail/unreadCount").
 * The letter page's: the letters between the user and another ("Api/Mail/letters", both ways, not
 * deleted from the user's box, oldest first; those received are marked read); a letter sent
 * ("Api/Mail/send", a text, or "/soundmsg/send.php", a voice kept as a file): refused to oneself, to
 * an unknown user or to one who blocked the sender; one the sender pays for ("self_pay" 1) is not
 * kept but answered retcode 2, as no payment is ever made here (billing answers unpaid); else kept,
 * mail type 2 when its reader pays ("reader_pays" 1). The sale messages to the user
 * ("Api/Msg/saleList", data "sales"), oldest first.
 */
public final class ReMsgRoutes {

    private ReMsgRoutes() {
    }

    static void register(BackendServer server) {
        JSONArray mails = BackendServer.readData("backend-data-remsg.json").optJSONArray("mails");
        server.routes.put("/Api/Mail/detail", call -> mailDetail(server, mails, call));
        server.routes.put("/Api/Msg/videoFlag", call -> videoFlag(server, call));
        server.routes.put("/Api/Video/call", call -> videoCall(server, call));
        server.routes.put("/Api/Mail/outbox", call -> outbox(server, mails, call));
        server.routes.put("/Api/Mail/delete", call -> deleteMail(server, mails, call));
        server.routes.put("/Api/Mail/adminList", call -> adminMails(server, mails, call, null));
        server.routes.put("/Api/Mail/search", call -> adminMails(server, mails, call, call.param("keyword")));
        server.routes.put("/Api/Mail/reply", call -> reply(server, mails, call));
        server.routes.put("/Api/Mail/unreadCount", call -> unreadAdminMails(server, mails, call));
        server.routes.put("/Api/Mail/letters", call -> letters(server, mails, call));
        server.routes.put("/Api/Mail/send", call -> sendLetter(server, mails, call, call.param("touid"), null));
        server.routes.put("/soundmsg/send.php", call -> sendLetter(server, mails, call, call.param("to"), call.files.get("file")));
        JSONArray sales = BackendServer.readData("backend-data-remsg.json").optJSONArray("sales");
        server.routes.put("/Api/Msg/saleList", call -> saleMessages(server, sales, call));
    }

    private static JSONObject mailDetail(BackendServer server, JSONArray mails, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        synchronized (mails) {
            for (int i = 0; i < mails.length(); i++) {
                JSONObject mail = mails.getJSONObject(i);
                if (mail.getString("msgid").equals(call.param("msgid"))
                        && (uid.equals(mail.getString("to")) || uid.equals(mail.getString("from")))) {
                    if (uid.equals(mail.getString("to"))) {
                        mail.put("read", 1);
                    }
                    return BackendServer.success(new JSONObject(mail.toString()));
                }
            }
        }
        return BackendServer.refused(-1, "信件不存在");
    }

    private static JSONObject videoFlag(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        String flag = call.param("flag");
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if (flag == null || !flag.matches("[01]{5}")) {
            return BackendServer.refused(-1, "flag: five options, each 0 or 1");
        }
        user.getJSONObject("info").put("256", flag);
        return BackendServer.success(new JSONObject().put("flag", flag));
    }

    private static JSONObject videoCall(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if (!server.users.containsKey(call.param("touid"))) {
            return BackendServer.refused(-1, "该用户不存在");
        }
        String key = "video_call:" + user.getString("uid") + ":" + call.param("touid");
        server.store.put(key, call.param("videokey") + ":" + call.param("state"));
        return BackendServer.success(new JSONObject().put("state", call.param("state")));
    }

    private static final int PAGE_SIZE = 20;

    /** Whether mail stands in uid's box ("outbox": sent by uid, else received), not deleted from it. */
    private static boolean inBox(JSONObject mail, String uid, String box) throws JSONException {
        String side = "outbox".equals(box) ? "from" : "to";
        return uid.equals(mail.getString(side)) && !mail.optBoolean("deleted_" + side);
    }

    private static JSONObject outbox(BackendServer server, JSONArray mails, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        java.util.List<JSONObject> sent = new java.util.ArrayList<>();
        synchronized (mails) {
            for (int i = 0; i < mails.length(); i++) {
                if (inBox(mails.getJSONObject(i), user.getString("uid"), "outbox")) {
                    sent.add(mails.getJSONObject(i));
                }
            }
        }
        sent.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
        int page = Math.max(1, BackendServer.parseInt(call.param("page"), 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(sent.size(), page * PAGE_SIZE); i++) {
            JSONObject mail = sent.get(i);
            JSONObject to = server.users.get(mail.getString("to"));
            list.put(new JSONObject().put("msgid", mail.getString("msgid")).put("uid", mail.getString("to"))
                    .put("nickname", to == null ? "" : to.getJSONObject("info").optString("1"))
                    .put("title", mail.optString("title")).put("content", mail.optString("content"))
                    .put("time", mail.optString("time")));
        }
        return BackendServer.success(new JSONObject().put("list", list).put("more", sent.size() > page * PAGE_SIZE ? 1 : 0));
    }

    private static JSONObject deleteMail(BackendServer server, JSONArray mails, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        String box = call.param("box");
        String side = "outbox".equals(box) ? "from" : "to";
        String other = "outbox".equals(box) ? "to" : "from";
        synchronized (mails) {
            JSONObject target = null;
            for (int i = 0; i < mails.length(); i++) {
                JSONObject mail = mails.getJSONObject(i);
                if (mail.getString("msgid").equals(call.param("msgid")) && inBox(mail, uid, box)) {
                    target = mail;
                }
            }
            if (target == null) {
                return BackendServer.refused(-1, "信件不存在");
            }
            for (int i = 0; i < mails.length(); i++) {
                JSONObject mail = mails.getJSONObject(i);
                if (mail == target || "1".equals(call.param("all")) && inBox(mail, uid, box)
                        && mail.getString(other).equals(target.getString(other))) {
                    mail.put("deleted_" + side, true);
                }
            }
        }
        return BackendServer.success(new JSONObject().put("msgid", call.param("msgid")));
    }

    private static JSONObject adminMails(BackendServer server, JSONArray mails, BackendServer.Call call, String keyword)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        synchronized (mails) {
            for (int i = 0; i < mails.length(); i++) {
                JSONObject mail = mails.getJSONObject(i);
                if (mail.optInt("mailType") == 1 && inBox(mail, user.getString("uid"), "inbox")
                        && (keyword == null || mail.optString("fromName").contains(keyword))) {
                    found.add(new JSONObject(mail.toString()));
                }
            }
        }
        found.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
        int page = keyword != null ? 1 : Math.max(1, BackendServer.parseInt(call.param("page"), 1));
        int end = keyword != null ? found.size() : Math.min(found.size(), page * PAGE_SIZE);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < end; i++) {
            list.put(found.get(i));
        }
        return BackendServer.success(new JSONObject().put("list", list).put("more", end < found.size() ? 1 : 0));
    }

    private static JSONObject reply(BackendServer server, JSONArray mails, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        synchronized (mails) {
            for (int i = 0; i < mails.length(); i++) {
                JSONObject mail = mails.getJSONObject(i);
                if (mail.getString("msgid").equals(call.param("msgid")) && inBox(mail, user.getString("uid"), "inbox")) {
                    String msgId = String.valueOf(10000 + mails.length());
                    mails.put(new JSONObject().put("msgid", msgId).put("to", mail.getString("from"))
                            .put("from", user.getString("uid")).put("fromName", user.getJSONObject("info").optString("1"))
                            .put("mailType", 0).put("type", 0).put("title", "回复：" + mail.optString("title"))
                            .put("content", "").put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm",
                                    java.util.Locale.US).format(new java.util.Date()))
                            .put("reply_to", mail.getString("msgid")));
                    return BackendServer.success(new JSONObject().put("msgid", msgId));
                }
            }
        }
        return BackendServer.refused(-1, "信件不存在");
    }

    /** The admin mails (mail type 1) in the user's inbox not read yet (a mail read by Api/Mail/detail is marked read). */
    private static JSONObject unreadAdminMails(BackendServer server, JSONArray mails, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        int unread = 0;
        synchronized (mails) {
            for (int i = 0; i < mails.length(); i++) {
                JSONObject mail = mails.getJSONObject(i);
                if (mail.optInt("mailType") == 1 && inBox(mail, user.getString("uid"), "inbox") && mail.optInt("read") != 1) {
                    unread++;
                }
            }
        }
        return BackendServer.success(new JSONObject().put("unread", unread));
    }

    private static JSONObject letters(BackendServer server, JSONArray mails, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        String other = call.param("touid");
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        synchronized (mails) {
            for (int i = 0; i < mails.length(); i++) {
                JSONObject mail = mails.getJSONObject(i);
                boolean sent = other.equals(mail.getString("to")) && inBox(mail, uid, "outbox");
                boolean received = other.equals(mail.getString("from")) && inBox(mail, uid, "inbox");
                if (sent || received) {
                    if (received) {
                        mail.put("read", 1);
                    }
                    found.add(new JSONObject(mail.toString()));
                }
            }
        }
        found.sort((a, b) -> a.optString("time").compareTo(b.optString("time")));
        return BackendServer.success(new JSONObject().put("list", new JSONArray(found)).put("more", 0));
    }

    private static JSONObject sendLetter(BackendServer server, JSONArray mails, BackendServer.Call call, String to, byte[] voice)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        JSONObject receiver = server.users.get(to);
        if (receiver == null || to.equals(uid)) {
            return BackendServer.refused(-1, "该用户不存在");
        }
        if (ProfileRoutes.has(receiver, "blacks", uid)) {
            return BackendServer.refused(-1, "对方已将你拉黑");
        }
        if (voice == null && call.param("content").trim().isEmpty()) {
            return BackendServer.refused(-1, "信件内容为空");
        }
        if ("1".equals(call.param("self_pay"))) {
            return new JSONObject().put("retcode", 2).put("msg", "替对方付费后才能发出");
        }
        synchronized (mails) {
            String msgId = String.valueOf(10000 + mails.length());
            mails.put(new JSONObject().put("msgid", msgId).put("to", to).put("from", uid)
                    .put("fromName", user.getJSONObject("info").optString("1"))
                    .put("mailType", "1".equals(call.param("reader_pays")) ? 2 : 0).put("type", voice == null ? 0 : 1)
                    .put("title", "").put("content", voice == null ? call.param("content") : "")
                    .put("voice", voice == null ? null : server.keepFile(voice))
                    .put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()))
                    .put("reply_to", call.param("msgid")));
            return BackendServer.success(new JSONObject().put("msgid", msgId));
        }
    }

    private static JSONObject saleMessages(BackendServer server, JSONArray sales, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; sales != null && i < sales.length(); i++) {
            if (user.getString("uid").equals(sales.getJSONObject(i).getString("to"))) {
                list.put(sales.getJSONObject(i));
            }
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }
}
