package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in backend routes of part live-sdk's live lists (paths and parameters named by us; the
 * first commit names none): the HN room list page's tabs (hnlive/room/tabs: "hn_tabs" of
 * backend-data-live-list.json), its friends rooms (hnlive/room/blind_list: "hn_blind_rooms" after
 * the cursor, a room id, a page of pageSize; host, guest and waiting users from the users held) and
 * its entertainment rooms (hnlive/room/recreation_list: "hn_recreation_rooms" after the cursor, those
 * whose owner the asker follows under "follows", the others under "more").
 * The JY live list's sign-in dialog asks LiveRoutes' sign-in paths (hylive/promotion/checkin).
 * The JY live list (jy/ui/livelist): its channels (hylive/room/channels: "jy_channels", the one shown
 * first "jy_current_channel"), a channel's rooms (hylive/room/list: the rooms started here first, then
 * "jy_rooms" of the channel, after the page mark (a room id), a page of pageSize; anchor and users on
 * the mic from the users held), the sign-in red point (hylive/room/red_points: type 10004 counts 1
 * until the asker took today's award), the users on the matchmakers' mics ("jy_link_mic") and the
 * quick chat lines ("jy_qchat"). The JY start page: the asker's free starts (hylive/props/user_free_count:
 * "jy_free_starts" less the starts kept), the start (hylive/start_live: a room of the asker kept,
 * its id, chat room and title; none left refused) and the music list (hylive/conf/getbackgroundmusiclist:
 * the short-video music tracks).
 */
final class LiveListRoutes {

    private static final JSONObject DATA = BackendServer.readData("backend-data-live-list.json");

    private final BackendServer server;

    private LiveListRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        LiveListRoutes lists = new LiveListRoutes(server);
        server.routes.put("/hnlive/room/tabs", lists::tabs);
        server.routes.put("/hnlive/room/blind_list", lists::blindList);
        server.routes.put("/hnlive/room/recreation_list", lists::recreationList);
        // the JY live list's sign-in dialog: the week's days and today's gift
        server.routes.put("/hylive/room/channels", lists::jyChannels);
        server.routes.put("/hylive/room/list", lists::jyRooms);
        server.routes.put("/hylive/room/red_points", lists::jyRedPoints);
        server.routes.put("/hylive/room/link_mic_users", call -> BackendServer.success(
                new JSONObject().put("list", lists.users(DATA.getJSONArray("jy_link_mic")))));
        server.routes.put("/hylive/room/qchat_list", call -> BackendServer.success(
                new JSONObject().put("list", new JSONArray(DATA.getJSONArray("jy_qchat").toString()))));
        server.routes.put("/hylive/props/user_free_count", lists::jyFreeCount);
        server.routes.put("/hylive/start_live", lists::jyStartLive);
        server.routes.put("/hylive/conf/getbackgroundmusiclist", call -> BackendServer.success(
                new JSONObject().put("list", SdkRoutes.music("1", 1, 20).getJSONArray("data"))));
    }

    /** The rooms started here, latest first: {roomId, anchor, title, chatRoomId}. */
    final JSONArray started = new JSONArray();

    private JSONObject jyChannels(BackendServer.Call call) throws JSONException {
        return BackendServer.success(new JSONObject().put("channels", new JSONArray(DATA.getJSONArray("jy_channels").toString()))
                .put("current", DATA.getInt("jy_current_channel")));
    }

    private JSONObject jyRooms(BackendServer.Call call) throws JSONException {
        String channel = call.param("channelId") == null ? "1" : call.param("channelId");
        JSONArray rooms = new JSONArray();
        for (int i = started.length() - 1; i >= 0 && "1".equals(channel); i--) {
            JSONObject room = started.getJSONObject(i);
            rooms.put(new JSONObject().put("roomId", room.getString("roomId")).put("anchor", room.getString("anchor"))
                    .put("desc", room.getString("title")).put("audience", 0).put("linkMic", new JSONArray()));
        }
        JSONArray held = DATA.getJSONArray("jy_rooms");
        for (int i = 0; i < held.length(); i++) {
            if (String.valueOf(held.getJSONObject(i).getInt("channel")).equals(channel)) {
                rooms.put(held.getJSONObject(i));
            }
        }
        String mark = call.param("pageMark") == null ? "" : call.param("pageMark");
        JSONArray list = new JSONArray();
        for (int i = after(rooms, mark); i < rooms.length() && list.length() < pageSize(call); i++) {
            JSONObject room = rooms.getJSONObject(i);
            JSONObject host = user(room.getString("anchor"));
            host.put("nameDesc", host.getInt("age") + "岁");
            if (!room.optString("tag").isEmpty()) {
                host.put("tags", new JSONArray().put(new JSONObject().put("title", room.getString("tag")).put("color", "#FF8A00")));
            }
            list.put(new JSONObject().put("roomId", room.getString("roomId")).put("desc", room.getString("desc"))
                    .put("topic", room.optString("topic")).put("mention", room.optString("mention"))
                    .put("audience", room.getInt("audience")).put("liveType", room.optInt("liveType"))
                    .put("itemType", room.optInt("itemType", 2)).put("host", host)
                    .put("others", users(room.getJSONArray("linkMic"))));
            mark = room.getString("roomId");
        }
        return BackendServer.success(new JSONObject().put("list", list).put("pageMark", mark)
                .put("title", channelName(channel)));
    }

    private static String channelName(String channel) throws JSONException {
        JSONArray channels = DATA.getJSONArray("jy_channels");
        for (int i = 0; i < channels.length(); i++) {
            if (String.valueOf(channels.getJSONObject(i).getInt("id")).equals(channel)) {
                return channels.getJSONObject(i).getString("name");
            }
        }
        return "";
    }

    private JSONObject jyRedPoints(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray types = new JSONArray(call.param("types") == null ? "[]" : call.param("types"));
        // today's sign-in as the sign-in week's answer tells it
        JSONObject week = (JSONObject) server.routes.get("/hylive/promotion/checkin/task_list").answer(call);
        boolean signedToday = week.optJSONObject("data") != null && week.getJSONObject("data").optInt("todayIsCheckin") == 1;
        JSONArray list = new JSONArray();
        for (int i = 0; i < types.length(); i++) {
            boolean signIn = "10004".equals(types.getString(i));
            list.put(new JSONObject().put("type", types.getString(i))
                    .put("count", signIn && !signedToday ? 1 : 0));
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    private int startsOf(String uid) throws JSONException {
        int starts = 0;
        for (int i = 0; i < started.length(); i++) {
            if (started.getJSONObject(i).getString("anchor").equals(uid)) {
                starts++;
            }
        }
        return starts;
    }

    private JSONObject jyFreeCount(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        int left = Math.max(0, DATA.getInt("jy_free_starts") - startsOf(asker.getString("uid")));
        return BackendServer.success(new JSONObject().put("unlimited", 0).put("left", left)
                .put("textDetail", new JSONObject().put("liveViewText", "今日还可免费开播" + left + "次")));
    }

    private JSONObject jyStartLive(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = asker.getString("uid");
        if (startsOf(uid) >= DATA.getInt("jy_free_starts")) {
            return BackendServer.refused(2, "今日免费开播次数已用完");
        }
        String title = call.param("title") == null || call.param("title").isEmpty() ? "直播" : call.param("title");
        JSONObject room = new JSONObject().put("roomId", String.valueOf(30001 + started.length())).put("anchor", uid)
                .put("title", title).put("chatRoomId", call.param("roomId")).put("mute", call.param("mute"));
        started.put(room);
        return BackendServer.success(new JSONObject().put("liveId", room.getString("roomId"))
                .put("chatRoomId", room.optString("chatRoomId")).put("title", title));
    }

    private JSONArray users(JSONArray uids) throws JSONException {
        JSONArray users = new JSONArray();
        for (int i = 0; i < uids.length(); i++) {
            users.put(user(uids.getString(i)));
        }
        return users;
    }

    private JSONObject tabs(BackendServer.Call call) throws JSONException {
        JSONArray names = DATA.getJSONArray("hn_tabs");
        JSONArray tabs = new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            tabs.put(new JSONObject().put("name", names.getString(i)));
        }
        return BackendServer.success(new JSONObject().put("tabs", tabs));
    }

    private JSONObject blindList(BackendServer.Call call) throws JSONException {
        JSONArray rooms = DATA.getJSONArray("hn_blind_rooms");
        int size = pageSize(call);
        JSONArray list = new JSONArray();
        String cursor = call.param("cursor") == null ? "" : call.param("cursor");
        for (int i = after(rooms, cursor); i < rooms.length() && list.length() < size; i++) {
            JSONObject room = rooms.getJSONObject(i);
            JSONArray others = new JSONArray();
            for (int j = 0; j < room.getJSONArray("others").length(); j++) {
                others.put(user(room.getJSONArray("others").getString(j)));
            }
            list.put(new JSONObject().put("roomId", room.getString("roomId")).put("roomType", room.getInt("roomType"))
                    .put("desc", room.getString("desc")).put("tagId", room.getString("tagId"))
                    .put("host", user(room.getString("host")).put("address", room.getString("address")))
                    .put("guest", user(room.getString("guest"))).put("others", others));
            cursor = room.getString("roomId");
        }
        return BackendServer.success(new JSONObject().put("list", list).put("cursor", cursor));
    }

    private JSONObject recreationList(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray follows = LiveRoutes.followsOf(asker);
        JSONArray rooms = DATA.getJSONArray("hn_recreation_rooms");
        JSONArray followed = new JSONArray();
        JSONArray more = new JSONArray();
        int size = pageSize(call);
        String cursor = call.param("cursor") == null ? "" : call.param("cursor");
        for (int i = after(rooms, cursor); i < rooms.length() && followed.length() + more.length() < size; i++) {
            JSONObject room = rooms.getJSONObject(i);
            JSONObject row = new JSONObject().put("roomId", room.getLong("roomId")).put("desc", room.getString("desc"))
                    .put("viewerCount", room.getInt("viewerCount")).put("cover", "").put("owner", user(room.getString("owner")));
            (contains(follows, room.getString("owner")) ? followed : more).put(row);
        }
        return BackendServer.success(new JSONObject().put("follows", followed).put("more", more));
    }

    /** The index after the room of this id (the cursor), 0 for none. */
    private static int after(JSONArray rooms, String cursor) throws JSONException {
        for (int i = 0; i < rooms.length(); i++) {
            if (rooms.getJSONObject(i).optString("roomId").equals(cursor)) {
                return i + 1;
            }
        }
        return 0;
    }

    private static int pageSize(BackendServer.Call call) {
        String size = call.param("pageSize");
        return size == null || size.isEmpty() ? 20 : Integer.parseInt(size);
    }

    private static boolean contains(JSONArray uids, String uid) {
        for (int i = 0; i < uids.length(); i++) {
            if (uids.optString(i).equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** A live user of the users held: uid, nickname, sex, age from the birthday, no avatar. */
    private JSONObject user(String uid) throws JSONException {
        JSONObject held = server.users.get(uid);
        JSONObject info = held == null ? new JSONObject() : held.optJSONObject("info");
        String birthday = info.optString("6");
        int age = birthday.length() >= 4 ? java.time.LocalDate.now().getYear() - Integer.parseInt(birthday.substring(0, 4)) : 0;
        return new JSONObject().put("uid", uid).put("nickName", info.optString("1", uid))
                .put("sex", info.optString("2")).put("age", age).put("avatar", "");
    }
}
