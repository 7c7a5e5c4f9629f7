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
