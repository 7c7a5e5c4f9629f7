package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in's routes for part live-sdk (registered by BackendServer): the JY live room's
 * entering and leaving (hylive/into_room, hylive/out_room: the room of "live_rooms" with its anchor
 * from the users, its audience, kept per room, its notices and its emoticon wall from
 * backend-data-live-sdk.json) and the emoticon wall's clicks (hylive/api/trends/emoticon_wall/click,
 * counted per room and emoticon), the room's gift panel (hylive/props/gift_list: the gift catalogue
 * "gifts" with diamond prices, the asker's backpack; hylive/props/send_gift: a gift to one in the
 * room, paid in the sender's diamonds or taken from the sender's backpack, kept in the receiver's
 * "live_gifts"). The room list itself is BackendServer's
 * hylive/room_live_tj_list. The gift paths and their parameters are named by us.
 * Paths are the ones the live code names; their parameters ("room_id", "emoticon_wall_id") and the
 * answers' keys are read by the room presenter and the emoticon wall.
 */
final class LiveRoutes {

    private static final JSONObject DATA = readData();

    /** The audience of each room by room id, in the order they came in. */
    private final Map<String, Set<String>> audience = new LinkedHashMap<>();
    /** The emoticon wall of each room: room id to emoticon id to count. */
    private final Map<String, Map<String, Integer>> walls = new LinkedHashMap<>();
    private final BackendServer server;

    private LiveRoutes(BackendServer server) {
        this.server = server;
    }

    private static JSONObject readData() {
        return BackendServer.readData("backend-data-live-sdk.json");
    }

    static void register(BackendServer server) {
        LiveRoutes live = new LiveRoutes(server);
        server.routes.put("/hylive/into_room", live::intoRoom);
        server.routes.put("/hylive/out_room", live::outRoom);
        server.routes.put("/hylive/api/trends/emoticon_wall/click", live::emoticonClick);
        server.routes.put("/hylive/props/gift_list", live::giftList);
        server.routes.put("/hylive/props/send_gift", live::sendGift);
        server.routes.put("/hylive/api/share/bh_wechat_mini_program", live::shareRoom);
    }

    /** The room of "live_rooms" with this id, or null. */
    private JSONObject roomOf(String roomId) throws JSONException {
        JSONArray rooms = server.data.optJSONArray("live_rooms");
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            if (rooms.getJSONObject(i).optString("roomid").equals(roomId)) {
                return rooms.getJSONObject(i);
            }
        }
        return null;
    }

    /** A user as the room's user parser reads one (uid, nickName, avatar, sex). */
    private JSONObject liveUser(String uid) throws JSONException {
        JSONObject user = server.users.get(uid);
        JSONObject info = user == null ? new JSONObject() : user.optJSONObject("info");
        return new JSONObject().put("uid", uid).put("nickName", info.optString("1", uid))
                .put("sex", info.optString("2")).put("avatar", "");
    }

    private synchronized Map<String, Integer> wallOf(String roomId) {
        Map<String, Integer> wall = walls.get(roomId);
        if (wall == null) {
            wall = new LinkedHashMap<>();
            JSONObject room = DATA.optJSONObject("rooms").optJSONObject(roomId);
            JSONArray emoticons = room == null ? null : room.optJSONArray("emoticons");
            for (int i = 0; emoticons != null && i < emoticons.length(); i++) {
                JSONObject emoticon = emoticons.optJSONObject(i);
                wall.put(emoticon.optString("id"), emoticon.optInt("count"));
            }
            walls.put(roomId, wall);
        }
        return wall;
    }

    // Enters the asker into the room: the room (title, anchor, audience count, the audience latest
    // first, notices, emoticon wall and the IM group of its chat, the room id).
    private synchronized JSONObject intoRoom(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String roomId = call.param("room_id");
        JSONObject room = roomOf(roomId);
        if (room == null) {
            return BackendServer.refused(1, "直播已结束");
        }
        Set<String> viewers = audience.computeIfAbsent(roomId, id -> new LinkedHashSet<>());
        viewers.remove(asker.getString("uid"));
        viewers.add(asker.getString("uid"));
        List<String> latestFirst = new ArrayList<>(viewers);
        JSONArray users = new JSONArray();
        for (int i = latestFirst.size() - 1; i >= 0; i--) {
            users.put(liveUser(latestFirst.get(i)));
        }
        JSONObject extra = DATA.optJSONObject("rooms").optJSONObject(roomId);
        JSONArray wall = new JSONArray();
        for (Map.Entry<String, Integer> emoticon : wallOf(roomId).entrySet()) {
            wall.put(new JSONObject().put("id", emoticon.getKey()).put("count", emoticon.getValue()));
        }
        return BackendServer.success(new JSONObject().put("roomId", roomId)
                .put("title", extra == null ? "" : extra.optString("title"))
                .put("chatRoomId", roomId)
                .put("anchor", liveUser(room.getString("uid")))
                .put("audience", viewers.size())
                .put("users", users)
                .put("notices", extra == null ? new JSONArray() : extra.optJSONArray("notices"))
                .put("emoticons", wall));
    }

    // Takes the asker out of the room's audience.
    private synchronized JSONObject outRoom(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        Set<String> viewers = audience.get(call.param("room_id"));
        if (viewers == null || !viewers.remove(asker.getString("uid"))) {
            return BackendServer.refused(1, "not in this room");
        }
        return BackendServer.success(new JSONObject().put("audience", viewers.size()));
    }

    // One click of an emoticon of the room's wall, by one in its audience: its count goes up by one.
    private synchronized JSONObject emoticonClick(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String roomId = call.param("room_id");
        Set<String> viewers = audience.get(roomId);
        if (viewers == null || !viewers.contains(asker.getString("uid"))) {
            return BackendServer.refused(1, "not in this room");
        }
        Map<String, Integer> wall = wallOf(roomId);
        String id = call.param("emoticon_wall_id");
        if (!wall.containsKey(id)) {
            return BackendServer.refused(1, "no such emoticon");
        }
        wall.put(id, wall.get(id) + 1);
        return BackendServer.success(new JSONObject().put("id", id).put("count", wall.get(id)).put("increment", "1"));
    }

    // The room's share address for the WeChat mini program: its page path and link (with the room id
    // and the asker's client id), the room's title and its anchor's name as the description.
    private synchronized JSONObject shareRoom(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String roomId = call.param("room_id");
        JSONObject room = roomOf(roomId);
        if (room == null) {
            return BackendServer.refused(1, "直播已结束");
        }
        JSONObject extra = DATA.optJSONObject("rooms").optJSONObject(roomId);
        return BackendServer.success(new JSONObject()
                .put("url", "http://share.example/live?room_id=" + roomId + "&client_id=" + call.param("client_id"))
                .put("appId", "live_mini_program").put("path", "pages/live/room?room_id=" + roomId)
                .put("title", extra == null ? "" : extra.optString("title"))
                .put("description", liveUser(room.getString("uid")).getString("nickName"))
                .put("sharingImage", ""));
    }

    /** The catalogue's gift of this pid, or null. */
    private JSONObject catalogueGift(String pid) throws JSONException {
        JSONArray gifts = server.data.getJSONArray("gifts");
        for (int i = 0; i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).getString("pid").equals(pid)) {
                return gifts.getJSONObject(i);
            }
        }
        return null;
    }

    // The room's gifts: the catalogue (price in diamonds), none for viewers only or extra here, and
    // the asker's backpack (each held gift with its catalogue name and picture, amount and bid).
    private synchronized JSONObject giftList(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if (roomOf(call.param("room_id")) == null) {
            return BackendServer.refused(1, "直播已结束");
        }
        JSONArray backpack = new JSONArray();
        JSONArray held = asker.getJSONArray("backpack");
        for (int i = 0; i < held.length(); i++) {
            JSONObject item = held.getJSONObject(i);
            JSONObject gift = catalogueGift(item.getString("pid"));
            if (gift != null && item.getInt("amount") > 0) {
                backpack.put(new JSONObject(gift.toString()).put("amount", item.getInt("amount")).put("bid", item.getString("bid")));
            }
        }
        return BackendServer.success(new JSONObject().put("gifts", server.data.getJSONArray("gifts"))
                .put("viewer", new JSONArray()).put("extra", new JSONArray()).put("backpack", backpack)
                .put("diamonds", asker.getInt("diamonds")));
    }

    // A gift to one in the room: with a bid, one of the asker's backpack; else paid in diamonds.
    private synchronized JSONObject sendGift(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String roomId = call.param("room_id");
        JSONObject room = roomOf(roomId);
        JSONObject gift = catalogueGift(call.param("pid"));
        JSONObject to = server.users.get(call.param("touid"));
        Set<String> viewers = audience.get(roomId);
        if (room == null || gift == null || to == null || viewers == null || !viewers.contains(asker.getString("uid"))) {
            return BackendServer.refused(1, "unknown room, gift or receiver");
        }
        int count = Math.max(1, call.param("count").isEmpty() ? 1 : Integer.parseInt(call.param("count")));
        JSONObject answer = new JSONObject();
        if (!call.param("bid").isEmpty()) {
            JSONObject item = null;
            JSONArray held = asker.getJSONArray("backpack");
            for (int i = 0; i < held.length(); i++) {
                if (held.getJSONObject(i).getString("bid").equals(call.param("bid"))
                        && held.getJSONObject(i).getString("pid").equals(gift.getString("pid"))) {
                    item = held.getJSONObject(i);
                }
            }
            if (item == null || item.getInt("amount") < count) {
                return BackendServer.refused(1, "背包里没有足够的" + gift.getString("name"));
            }
            item.put("amount", item.getInt("amount") - count);
            answer.put("amount", item.getInt("amount"));
        } else {
            int price = gift.getInt("price") * count;
            if (asker.getInt("diamonds") < price) {
                return BackendServer.refused(1, "钻石不足");
            }
            asker.put("diamonds", asker.getInt("diamonds") - price);
        }
        JSONObject received = to.optJSONObject("live_gifts");
        if (received == null) {
            received = new JSONObject();
            to.put("live_gifts", received);
        }
        received.put(gift.getString("pid"), received.optInt(gift.getString("pid")) + count);
        ProfileRoutes.keepGift(server, asker, to, gift, count);
        return BackendServer.success(answer.put("gift", gift).put("count", count).put("diamonds", asker.getInt("diamonds")));
    }
}
