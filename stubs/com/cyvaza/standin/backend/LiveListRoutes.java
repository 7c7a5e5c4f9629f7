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
 * The JY live list's sign-in dialog (the paths the live code names): the asker's week of days
 * (hylive/promotion/checkin/task_list, "checkin_awards" of the data) and today's gift (get_award),
 * kept per user.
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
        server.routes.put("/hylive/promotion/checkin/task_list", lists::checkinList);
        server.routes.put("/hylive/promotion/checkin/get_award", lists::checkinAward);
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

    /** Each user's sign-in: the days signed in this week's round (0 to 7) and the date last signed. */
    private final java.util.Map<String, Object[]> checkins = new java.util.HashMap<>();

    /**
     * The asker's sign-in week (the paths the live code names): "checkin_awards" of the data, each
     * day signed with status 1; "todayNum" the day today stands on (1 the first), "todayIsCheckin"
     * 1 once today's gift is taken. A round of seven days starts again after its last.
     */
    private synchronized JSONObject checkinList(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray awards = DATA.getJSONArray("checkin_awards");
        int signed = signedDays(asker.getString("uid"), awards.length());
        boolean today = signedToday(asker.getString("uid"));
        JSONArray records = new JSONArray();
        for (int i = 0; i < awards.length(); i++) {
            JSONObject award = awards.getJSONObject(i);
            records.put(new JSONObject().put("status", i < signed ? 1 : 0).put("awardName", award.getString("awardName"))
                    .put("awardPic", award.optString("awardPic")));
        }
        return BackendServer.success(new JSONObject().put("checkinRecord", records)
                .put("todayNum", today ? signed : signed + 1).put("todayIsCheckin", today ? 1 : 0));
    }

    /** Today's gift for the asker: refused once taken today, else the day is signed. */
    private synchronized JSONObject checkinAward(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = asker.getString("uid");
        if (signedToday(uid)) {
            return BackendServer.refused(1, "今天已经领取过了");
        }
        int days = DATA.getJSONArray("checkin_awards").length();
        int signed = signedDays(uid, days) + 1;
        checkins.put(uid, new Object[]{signed, java.time.LocalDate.now()});
        JSONObject award = DATA.getJSONArray("checkin_awards").getJSONObject(signed - 1);
        return BackendServer.success(new JSONObject().put("awardName", award.getString("awardName")).put("todayNum", signed));
    }

    /** The days signed in the asker's round; a full round not signed today starts again at 0. */
    private int signedDays(String uid, int days) {
        Object[] held = checkins.get(uid);
        if (held == null) {
            return 0;
        }
        int signed = (Integer) held[0];
        return signed >= days && !signedToday(uid) ? 0 : signed;
    }

    private boolean signedToday(String uid) {
        Object[] held = checkins.get(uid);
        return held != null && java.time.LocalDate.now().equals(held[1]);
    }
}
