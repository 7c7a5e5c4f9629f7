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
 * hylive/room_live_tj_list. The gift paths and their parameters are named by us, as are those of
 * the visit card (hylive/api/user/userinfo: a user with the asker's follow and the user's room on
 * live; hylive/api/user/follow, unfollow: kept in the asker's "follows" as the other follows are),
 * the complaint (hylive/api/room/complain, kept with the server's reports) and the guard rank
 * (hylive/api/guard/rank: "guards" of backend-data-live-sdk.json, paged after a cursor), and the
 * HN report dialog's (hnlive/complaint/options: "complaint_options" of the data; submit: kept with
 * the reports), the HN room's lovers' certification answers (hnlive/cert/reply, kept in certReplies),
 * the other live version's real-name page's rows (hylive/api/auth/desc: "auth_descs" of the data) and
 * its official service video (hylive/api/official/video: "official_videos" of the data), and the closed-room pages' hylive/get_roominfo (the anchor, the room's largest
 * audience here, the anchor's followers and the room's "over" figures of the data).
 * Part live adds the HW pay screen's orders of an amount (order/weixin_submit, order/alipay_submit:
 * kept with the server's orders, answered with the order's id as "result").
 * Part live adds the rank list screen's charm and fate lists (hylive/api/rank/charm, relationship:
 * the users ranked by the diamond price of the gifts they received, or sent, of the server's gift
 * records, twenty a page after "page"; a user's follow and room on live as the visit card's).
 * Part live adds the HW room's day and week rank lists (hwroom/api/rank/list: the gifts of the gift
 * records to the room's anchor, the anchor first, then the givers best first).
 * The old live server (live_video/index.php, action "live_detail", named by us) answers an ended
 * live's detail for its anchor, the asker: the admires, here the diamond price of the gifts the
 * asker received of the gift records.
 * Paths are the ones the live code names; their parameters ("room_id", "emoticon_wall_id") and the
 * answers' keys are read by the room presenter and the emoticon wall.
 */
final class LiveRoutes {

    private static final JSONObject DATA = readData();

    /** The audience of each room by room id, in the order they came in. */
    private final Map<String, Set<String>> audience = new LinkedHashMap<>();
    /** The emoticon wall of each room: room id to emoticon id to count. */
    private final Map<String, Map<String, Integer>> walls = new LinkedHashMap<>();
    /** The largest audience each room has had, by room id. */
    private final Map<String, Integer> maxAudience = new LinkedHashMap<>();
    // part live: the anchors whose rooms each user entered, in the order last entered
    private final Map<String, Set<String>> watchedBy = new LinkedHashMap<>();
    // part live: the match groups (backend-data-live.json), their hosts and members, as changed here
    private final JSONArray groups = BackendServer.readData("backend-data-live.json").optJSONArray("live_groups");
    private final BackendServer server;

    private LiveRoutes(BackendServer server) {
        this.server = server;
    }

    /**
     * part live: an order of the token's user for an amount ("amount_id") in one pay way, kept with
     * the server's orders (unpaid); answered with its id as the whole answer's "result", which the
     * HW pay screen hands to the payment SDK.
     */
    private JSONObject amountOrder(BackendServer.Call call, String payWay) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if (call.param("amount_id").isEmpty()) {
            return BackendServer.refused(0, "amount_id is required");
        }
        String id = "order-" + (server.orders.size() + 1);
        server.orders.put(id, new JSONObject().put("uid", user.getString("uid")).put("amount_id", call.param("amount_id"))
                .put("pay_way", payWay).put("platform", call.param("platform")).put("paid", false));
        return BackendServer.success(new JSONObject().put("order_id", id)).put("result", id);
    }

    /**
     * part live: one page ("page" from 1, twenty rows) of the users with gifts of the gift records
     * on the given side ("to" received: charm, "from" sent: fate), best first by their diamond price;
     * each row the user (with the asker's follow and the room on live), the score and its text, and
     * "other" the page's last user and score.
     */
    private synchronized JSONObject rank(BackendServer.Call call, String side) throws JSONException {
        JSONObject asker = server.userOf(call);
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(giftScores(side).entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
        JSONArray list = new JSONArray();
        JSONObject other = new JSONObject().put("name", "").put("score", 0);
        for (int i = (page - 1) * 20; i >= 0 && i < Math.min(ranked.size(), page * 20); i++) {
            String uid = ranked.get(i).getKey();
            long score = ranked.get(i).getValue();
            JSONObject user = liveUser(uid).put("isFollow", asker != null && indexOf(followsOf(asker), uid) >= 0 ? 1 : 0)
                    .put("services", new JSONArray());
            JSONObject room = liveRoomOf(uid);
            if (room != null) {
                user.put("isShowing", 1).put("roomId", room.optString("roomid"));
            }
            list.put(new JSONObject().put("user", user).put("score", score)
                    .put("nickname", ("to".equals(side) ? "魅力值 " : "缘分值 ") + score));
            other.put("name", uid).put("score", score);
        }
        return BackendServer.success(new JSONObject().put("list", list).put("other", other));
    }

    /**
     * part live: an HW room's rank list (named by us): the gifts to the room's anchor ("roomUid") of
     * the gift records of the last day ("listType" 0) or week (else), the anchor's row first with all
     * the diamonds received, then the givers best first, each with the diamonds given, at most
     * "size" givers (30); no rows when no one gave.
     */
    private JSONObject hwRank(BackendServer.Call call) throws JSONException {
        String anchor = call.param("roomUid");
        if (!server.users.containsKey(anchor)) {
            return BackendServer.refused(1, "没有这个直播间");
        }
        long since = System.currentTimeMillis() / 1000 - ("0".equals(call.param("listType")) ? 1 : 7) * 86400L;
        Map<String, Long> givers = new LinkedHashMap<>();
        long total = 0;
        JSONArray records = server.data.optJSONArray("gift_records");
        synchronized (records == null ? this : records) {
            for (int i = 0; records != null && i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                JSONObject gift = catalogueGift(record.getString("pid"));
                if (gift != null && anchor.equals(record.getString("to")) && record.optLong("time") >= since) {
                    long value = (long) gift.getInt("price") * record.getInt("count");
                    givers.merge(record.getString("from"), value, Long::sum);
                    total += value;
                }
            }
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(givers.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int size = call.param("size").isEmpty() ? 30 : Integer.parseInt(call.param("size"));
        JSONArray list = new JSONArray();
        if (!ranked.isEmpty()) {
            list.put(new JSONObject().put("user", liveUser(anchor)).put("value", total));
        }
        for (int i = 0; i < Math.min(size, ranked.size()); i++) {
            list.put(new JSONObject().put("user", liveUser(ranked.get(i).getKey())).put("value", ranked.get(i).getValue()));
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    /** part live: the old live server's "live_detail" (the asker's admires); other actions refused. */
    private synchronized JSONObject liveDetail(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        if (!"live_detail".equals(call.param("action"))) {
            return BackendServer.refused(0, "unknown action");
        }
        Long admires = giftScores("to").get(asker.getString("uid"));
        return BackendServer.success(new JSONObject().put("admires", String.valueOf(admires == null ? 0 : admires)));
    }

    /** The diamond price of the gift records by user, of the given side ("to" received, "from" sent). */
    private Map<String, Long> giftScores(String side) throws JSONException {
        Map<String, Long> scores = new LinkedHashMap<>();
        JSONArray records = server.data.optJSONArray("gift_records");
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            JSONObject gift = catalogueGift(record.getString("pid"));
            String uid = record.getString(side);
            if (gift != null && server.users.containsKey(uid)) {
                scores.merge(uid, (long) gift.getInt("price") * record.getInt("count"), Long::sum);
            }
        }
        return scores;
    }

    private static JSONObject readData() {
        return BackendServer.readData("backend-data-live-sdk.json");
    }

    static void register(BackendServer server) {
        LiveRoutes live = new LiveRoutes(server);
        // part live: the HW pay screen's orders of a diamond amount, for the Weixin and Alipay ways
        server.routes.put("/order/weixin_submit", call -> live.amountOrder(call, "3"));
        server.routes.put("/order/alipay_submit", call -> live.amountOrder(call, "2"));
        server.routes.put("/live_video/index.php", live::liveDetail);
        server.routes.put("/hylive/api/rank/charm", call -> live.rank(call, "to"));
        server.routes.put("/hylive/api/rank/relationship", call -> live.rank(call, "from"));
        server.routes.put("/hwroom/api/rank/list", live::hwRank);
        server.routes.put("/hylive/into_room", live::intoRoom);
        server.routes.put("/hylive/out_room", live::outRoom);
        server.routes.put("/hylive/api/trends/emoticon_wall/click", live::emoticonClick);
        server.routes.put("/hylive/props/gift_list", live::giftList);
        server.routes.put("/hylive/props/send_gift", live::sendGift);
        server.routes.put("/hylive/api/share/bh_wechat_mini_program", live::shareRoom);
        server.routes.put("/hylive/api/user/userinfo", live::userInfo);
        server.routes.put("/hylive/api/user/follow", call -> live.follow(call, true));
        server.routes.put("/hylive/api/user/unfollow", call -> live.follow(call, false));
        server.routes.put("/hylive/api/room/complain", live::complain);
        server.routes.put("/hylive/api/guard/rank", live::guardRank);
        server.routes.put("/hnlive/complaint/options", live::complaintOptions);
        server.routes.put("/hnlive/complaint/submit", live::complaintSubmit);
        server.routes.put("/hylive/get_roominfo", live::closedRoomInfo);
        server.routes.put("/hnlive/cert/reply", live::certReply);
        server.routes.put("/hylive/api/auth/desc", live::authDesc);
        server.routes.put("/hylive/api/official/video", live::officialVideo);
        server.routes.put("/hylive/api/interact/gift_send", live::giftSent);
        server.routes.put("/hylive/api/interact/guard", live::guarded);
        server.routes.put("/hylive/api/interact/follow", live::followed);
        server.routes.put("/hylive/api/interact/fans", live::fans);
        server.routes.put("/hylive/api/interact/subscribe", live::subscribed);
        server.routes.put("/hylive/api/interact/watched", live::watched);
        server.routes.put("/hylive/api/interact/gift_rece", live::giftReceived);
        server.routes.put("/hylive/user_is_host", live::isHost);
        server.routes.put("/hylive/group/my_list", live::myGroups);
        server.routes.put("/hylive/group/join", call -> live.joinGroup(call, true));
        server.routes.put("/hylive/group/quit", call -> live.joinGroup(call, false));
        server.routes.put("/hylive/group/members", live::groupMembers);
        server.routes.put("/hylive/group/page", live::groupPage);
        server.routes.put("/hylive/group/remove_member", live::removeMember);
        server.routes.put("/hylive/promotion/checkin/task_list", live::checkinList);
        server.routes.put("/hylive/promotion/checkin/get_award", live::checkinAward);
    }

    // The other live version's official service video (path and parameters named by us): the video
    // of "official_videos" of the data with the "id" asked; an unknown one is refused.
    private JSONObject officialVideo(BackendServer.Call call) throws JSONException {
        String id = call.param("id");
        JSONArray videos = DATA.getJSONArray("official_videos");
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).getString("id").equals(id)) {
                return BackendServer.success(new JSONObject(videos.getJSONObject(i).toString()));
            }
        }
        return BackendServer.refused(1, "视频不存在");
    }

    // The other live version's real-name page (path named by us): the rows that explain the check
    // ("auth_descs" of the data), the first naming the asker.
    private JSONObject authDesc(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray descs = new JSONArray().put(liveUser(asker.getString("uid")).getString("nickName") + "，开播前请完成实名认证");
        JSONArray rows = DATA.getJSONArray("auth_descs");
        for (int i = 0; i < rows.length(); i++) {
            descs.put(rows.getString(i));
        }
        return BackendServer.success(new JSONObject().put("descs", descs));
    }

    /** The lovers' certifications the HN room's users answered, in the order they came. */
    final JSONArray certReplies = new JSONArray();

    // A lovers' certification answered in the HN room (path and parameters named by us): "action"
    // agree or refuse (the receiver's), apply or cancel (the sender's), to "touid", with its text.
    private synchronized JSONObject certReply(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String action = call.param("action");
        String msg = "agree".equals(action) ? "已同意情侣认证" : "refuse".equals(action) ? "已拒绝情侣认证"
                : "apply".equals(action) ? "已发出情侣认证申请" : "cancel".equals(action) ? "已取消情侣认证申请" : null;
        if (msg == null || !server.users.containsKey(call.param("touid"))) {
            return BackendServer.refused(1, "无法处理该情侣认证");
        }
        certReplies.put(new JSONObject().put("uid", asker.getString("uid")).put("touid", call.param("touid"))
                .put("roomId", call.param("roomId")).put("action", action).put("content", call.param("content")));
        return BackendServer.success(new JSONObject().put("replies", certReplies.length())).put("msg", msg);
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

    /** The room on live of "live_rooms" whose anchor is this user, or null. */
    private JSONObject liveRoomOf(String uid) throws JSONException {
        JSONArray rooms = server.data.optJSONArray("live_rooms");
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            if (rooms.getJSONObject(i).optString("uid").equals(uid)) {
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
        Set<String> seen = watchedBy.computeIfAbsent(asker.getString("uid"), id -> new LinkedHashSet<>());
        seen.remove(room.getString("uid"));
        seen.add(room.getString("uid"));
        viewers.remove(asker.getString("uid"));
        viewers.add(asker.getString("uid"));
        maxAudience.merge(roomId, viewers.size(), Math::max);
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

    // part live: the interaction records' sent gifts (path and parameters named by us): the asker's
    // gift records, newest first, 20 from "offset" (the rows the page holds); each row the receiver
    // (live or not, with the room), the gift's name, picture and count; "other" names the last gift.
    private JSONObject giftSent(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        List<JSONObject> sent = new ArrayList<>();
        JSONArray records = server.data.optJSONArray("gift_records");
        synchronized (records == null ? this : records) {
            for (int i = 0; records != null && i < records.length(); i++) {
                if (asker.getString("uid").equals(records.getJSONObject(i).getString("from"))) {
                    sent.add(records.getJSONObject(i));
                }
            }
        }
        sent.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        int offset = call.param("offset").isEmpty() ? 0 : Integer.parseInt(call.param("offset"));
        JSONArray list = new JSONArray();
        JSONObject other = new JSONObject().put("avatar", "");
        for (int i = Math.max(0, offset); i < Math.min(sent.size(), offset + 20); i++) {
            JSONObject record = sent.get(i);
            JSONObject gift = catalogueGift(record.getString("pid"));
            JSONObject user = liveUser(record.getString("to"));
            JSONObject room = liveRoomOf(record.getString("to"));
            user.put("isShowing", room == null ? 0 : 1).put("roomId", room == null ? "" : room.optString("roomid"));
            list.put(new JSONObject().put("user", user).put("roomId", user.getString("roomId"))
                    .put("gender", user.optString("sex")).put("tag", gift == null ? "" : gift.getString("name"))
                    .put("level", gift == null ? "" : gift.optString("pic")).put("extra", record.getInt("count")));
            other.put("avatar", gift == null ? "" : gift.optString("pic"));
        }
        return BackendServer.success(new JSONObject().put("list", list).put("other", other));
    }

    // part live: the interaction records' guards (path and parameters named by us): the anchors the
    // asker guards ("guards" of the data), after the one of "last_uid", each with the months bought
    // and the days left, live or not.
    private JSONObject guarded(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject guards = DATA.optJSONObject("guards");
        JSONArray list = new JSONArray();
        boolean after = call.param("last_uid").isEmpty();
        for (java.util.Iterator<String> anchors = guards.keys(); anchors.hasNext(); ) {
            String anchor = anchors.next();
            JSONArray of = guards.getJSONArray(anchor);
            for (int i = 0; i < of.length(); i++) {
                if (asker.getString("uid").equals(of.getJSONObject(i).getString("uid"))) {
                    if (after && list.length() < 20) {
                        JSONObject user = liveUser(anchor).put("services", new JSONArray());
                        JSONObject room = liveRoomOf(anchor);
                        user.put("isShowing", room == null ? 0 : 1).put("roomId", room == null ? "" : room.optString("roomid"));
                        list.put(new JSONObject().put("user", user).put("months", of.getJSONObject(i).optInt("months"))
                                .put("days", of.getJSONObject(i).optInt("days")));
                    }
                    after |= anchor.equals(call.param("last_uid"));
                }
            }
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    // part live: the interaction records' follows (path named by us): the users the asker follows,
    // newest first, 20 a "page", each followed, live or not.
    private synchronized JSONObject followed(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray follows = followsOf(asker);
        int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
        JSONArray list = new JSONArray();
        for (int i = follows.length() - 1 - (page - 1) * 20; i >= 0 && list.length() < 20; i--) {
            String uid = follows.getString(i);
            JSONObject user = liveUser(uid).put("isFollow", 1).put("services", new JSONArray());
            JSONObject room = liveRoomOf(uid);
            user.put("isShowing", room == null ? 0 : 1).put("roomId", room == null ? "" : room.optString("roomid"));
            list.put(new JSONObject().put("user", user));
        }
        return BackendServer.success(new JSONObject().put("list", list));
    }

    // part live: the interaction records' fans, subscribed anchors and watched anchors (paths
    // named by us), 20 a "page", each row a user with whether the asker follows the user, live or
    // not; "more" while rows follow. The lists are behind the privilege layer ("layer" 2, its
    // highlight the membership) for an asker who is no member.
    private synchronized JSONObject fans(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        List<String> uids = new ArrayList<>();
        for (JSONObject user : server.users.values()) {
            JSONArray follows = user.optJSONArray("follows");
            if (follows != null && indexOf(follows, asker.getString("uid")) >= 0) {
                uids.add(user.getString("uid"));
            }
        }
        return recordPage(call, asker, uids);
    }

    private synchronized JSONObject subscribed(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray follows = followsOf(asker);
        List<String> uids = new ArrayList<>();
        for (int i = follows.length() - 1; i >= 0; i--) {
            if (liveRoomOf(follows.getString(i)) != null) {
                uids.add(follows.getString(i));
            }
        }
        return recordPage(call, asker, uids);
    }

    private synchronized JSONObject watched(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        List<String> uids = new ArrayList<>(watchedBy.getOrDefault(asker.getString("uid"), new LinkedHashSet<>()));
        java.util.Collections.reverse(uids);
        return recordPage(call, asker, uids);
    }

    private JSONObject recordPage(BackendServer.Call call, JSONObject asker, List<String> uids) throws JSONException {
        int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
        JSONArray follows = followsOf(asker);
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, (page - 1) * 20); i < Math.min(uids.size(), page * 20); i++) {
            String uid = uids.get(i);
            JSONObject user = liveUser(uid).put("isFollow", indexOf(follows, uid) >= 0 ? 1 : 0)
                    .put("services", new JSONArray());
            JSONObject room = liveRoomOf(uid);
            user.put("isShowing", room == null ? 0 : 1).put("roomId", room == null ? "" : room.optString("roomid"));
            list.put(new JSONObject().put("user", user));
        }
        return BackendServer.success(layer(asker, new JSONObject().put("list", list).put("more", uids.size() > page * 20)));
    }

    private static JSONObject layer(JSONObject asker, JSONObject answer) throws JSONException {
        return answer.put("layer", asker.optBoolean("member") ? "1" : "2").put("layerContent", "会员");
    }

    // part live: the interaction records' received gifts (path and parameters named by us): the
    // gift records to the asker, newest first, 20 from "offset"; each row the giver (live or not),
    // the gift's name, picture and count, as the sent gifts are answered; behind the layer as above.
    private JSONObject giftReceived(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        List<JSONObject> received = new ArrayList<>();
        JSONArray records = server.data.optJSONArray("gift_records");
        synchronized (records == null ? this : records) {
            for (int i = 0; records != null && i < records.length(); i++) {
                if (asker.getString("uid").equals(records.getJSONObject(i).getString("to"))) {
                    received.add(records.getJSONObject(i));
                }
            }
        }
        received.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        int offset = call.param("offset").isEmpty() ? 0 : Integer.parseInt(call.param("offset"));
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, offset); i < Math.min(received.size(), offset + 20); i++) {
            JSONObject record = received.get(i);
            JSONObject gift = catalogueGift(record.getString("pid"));
            JSONObject user = liveUser(record.getString("from"));
            JSONObject room = liveRoomOf(record.getString("from"));
            user.put("isShowing", room == null ? 0 : 1).put("roomId", room == null ? "" : room.optString("roomid"));
            list.put(new JSONObject().put("user", user).put("roomId", user.getString("roomId"))
                    .put("gender", user.optString("sex")).put("tag", gift == null ? "" : gift.getString("name"))
                    .put("level", gift == null ? "" : gift.optString("pic")).put("extra", record.getInt("count")));
        }
        return BackendServer.success(layer(asker, new JSONObject().put("list", list)));
    }

    // part live: the interaction records' group tab (paths and parameters named by us): whether the
    // asker hosts a match group; the groups the asker joined (all, on the first page) and the others
    // recommended after "last_id"; joining (a verified real name needed: confirmCode 200006) and
    // leaving one; the host's group: its counts, kind and members after "cursor" (their place), each
    // with whether the host follows the member; the group's page; a member put out by the host.
    private synchronized JSONObject isHost(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        return BackendServer.success(new JSONObject().put("isHost", hostedGroup(asker) != null));
    }

    private JSONObject hostedGroup(JSONObject asker) throws JSONException {
        for (int i = 0; i < groups.length(); i++) {
            if (groups.getJSONObject(i).optString("owner").equals(asker.getString("uid"))) {
                return groups.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject groupOf(String id) throws JSONException {
        for (int i = 0; i < groups.length(); i++) {
            if (groups.getJSONObject(i).optString("id").equals(id)) {
                return groups.getJSONObject(i);
            }
        }
        return null;
    }

    private synchronized JSONObject myGroups(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String lastId = call.param("last_id");
        JSONArray joined = new JSONArray();
        JSONArray recommend = new JSONArray();
        boolean after = lastId.isEmpty();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            JSONObject row = new JSONObject().put("id", group.getString("id")).put("title", group.getString("title"))
                    .put("description", group.optString("description")).put("avatar", group.optString("avatar"));
            boolean member = indexOf(group.getJSONArray("members"), asker.getString("uid")) >= 0;
            if (member && lastId.isEmpty()) {
                joined.put(row);
            } else if (!member && after && recommend.length() < 20) {
                recommend.put(row);
            }
            after |= group.getString("id").equals(lastId);
        }
        return BackendServer.success(new JSONObject().put("first", lastId.isEmpty()).put("recommendFirst", lastId.isEmpty())
                .put("joined", joined).put("recommend", recommend));
    }

    private synchronized JSONObject joinGroup(BackendServer.Call call, boolean join) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject group = groupOf(call.param("group_id"));
        if (group == null) {
            return BackendServer.refused(1, "群组不存在");
        }
        JSONArray members = group.getJSONArray("members");
        int at = indexOf(members, asker.getString("uid"));
        if (join && asker.optJSONObject("auth").optInt("idcard_status") != 1) {
            return BackendServer.refused(1, "加入群组需要实名认证").put("confirmCode", "200006").put("title", "实名认证");
        }
        if (join == (at >= 0)) {
            return BackendServer.refused(1, join ? "已在群组中" : "不在群组中");
        }
        if (join) {
            members.put(asker.getString("uid"));
        } else {
            members.remove(at);
        }
        return BackendServer.success(new JSONObject().put("group_id", group.getString("id")).put("joined", join));
    }

    private synchronized JSONObject groupMembers(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject group = hostedGroup(asker);
        if (group == null) {
            return BackendServer.refused(1, "不是红娘");
        }
        JSONArray members = group.getJSONArray("members");
        int from = call.param("cursor").isEmpty() ? 0 : Integer.parseInt(call.param("cursor"));
        int online = 0;
        JSONArray list = new JSONArray();
        for (int i = 0; i < members.length(); i++) {
            String uid = members.getString(i);
            boolean watching = false;
            for (Set<String> viewers : audience.values()) {
                watching |= viewers.contains(uid);
            }
            online += watching ? 1 : 0;
            if (i >= from && list.length() < 20) {
                JSONObject user = server.users.get(uid);
                list.put(liveUser(uid).put("id", i + 1).put("isFollow", indexOf(followsOf(asker), uid) >= 0 ? 1 : 0)
                        .put("region", "")
                        .put("realName", user == null ? 0 : user.getJSONObject("auth").optInt("idcard_status"))
                        .put("flags", new JSONArray()));
            }
        }
        return BackendServer.success(new JSONObject().put("total", members.length()).put("online", online)
                .put("groupId", Integer.parseInt(group.getString("id"))).put("groupType", group.optInt("type"))
                .put("list", list));
    }

    private synchronized JSONObject groupPage(BackendServer.Call call) throws JSONException {
        JSONObject group = groupOf(call.param("group_id"));
        if (group == null) {
            return BackendServer.refused(1, "群组不存在");
        }
        return BackendServer.success(new JSONObject().put("groupId", Integer.parseInt(group.getString("id")))
                .put("groupType", group.optInt("type")));
    }

    private synchronized JSONObject removeMember(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject group = hostedGroup(asker);
        int at = group == null ? -1 : indexOf(group.getJSONArray("members"), call.param("uid"));
        if (at < 0) {
            return BackendServer.refused(1, "不在群组中");
        }
        group.getJSONArray("members").remove(at);
        return BackendServer.success(new JSONObject().put("uid", call.param("uid")));
    }

    /** The asker's follows (uids), as the app's other follow paths keep them. */
    static JSONArray followsOf(JSONObject asker) throws JSONException {
        if (asker.optJSONArray("follows") == null) {
            asker.put("follows", new JSONArray());
        }
        return asker.getJSONArray("follows");
    }

    private static int indexOf(JSONArray uids, String uid) {
        for (int i = 0; i < uids.length(); i++) {
            if (uids.optString(i).equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    // A user for the visit card: the live user's keys, whether the asker follows the user, the
    // user's room when the user is an anchor of one, and the user's age.
    private synchronized JSONObject userInfo(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = call.param("uid");
        JSONObject user = server.users.get(uid);
        if (user == null) {
            return BackendServer.refused(1, "用户不存在");
        }
        JSONObject answer = liveUser(uid).put("age", user.getJSONObject("info").optInt("21"))
                .put("isFollow", indexOf(followsOf(asker), uid) >= 0 ? 1 : 0)
                .put("services", new JSONArray());
        JSONArray rooms = server.data.optJSONArray("live_rooms");
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            if (rooms.getJSONObject(i).optString("uid").equals(uid)) {
                answer.put("isShowing", 1).put("roomId", rooms.getJSONObject(i).optString("roomid"));
            }
        }
        return BackendServer.success(answer);
    }

    // Follows another known user ("touid"), or stops following one followed.
    private synchronized JSONObject follow(BackendServer.Call call, boolean follow) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String to = call.param("touid");
        if (!server.users.containsKey(to) || to.equals(asker.getString("uid"))) {
            return BackendServer.refused(1, "不能关注该用户");
        }
        JSONArray follows = followsOf(asker);
        int at = indexOf(follows, to);
        if (follow == (at >= 0)) {
            return BackendServer.refused(1, follow ? "已关注" : "未关注");
        }
        if (follow) {
            follows.put(to);
        } else {
            follows.remove(at);
        }
        return BackendServer.success(new JSONObject().put("touid", to).put("isFollow", follow ? 1 : 0));
    }

    // A complaint about a user of a room (its kind 1 to 5), kept with the server's reports.
    private synchronized JSONObject complain(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String type = call.param("type");
        if (!server.users.containsKey(call.param("uid")) || !type.matches("[1-5]")) {
            return BackendServer.refused(1, "请选择举报类型");
        }
        server.reports.add(new JSONObject().put("uid", asker.getString("uid")).put("touid", call.param("uid"))
                .put("room", call.param("room_id")).put("anchor", call.param("anchor_uid"))
                .put("type", type).put("kind", "live"));
        return BackendServer.success(new JSONObject().put("reported", server.reports.size())).put("msg", "举报成功");
    }

    // A page of a user's guards ("guards" of the data, highest first): the rows after the row whose
    // avatar is the cursor (from the first with none), and whether the asker is one of them.
    private synchronized JSONObject guardRank(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray guards = DATA.optJSONObject("guards").optJSONArray(call.param("to_uid"));
        JSONArray rows = new JSONArray();
        boolean isGuard = false;
        for (int i = 0; guards != null && i < guards.length(); i++) {
            String uid = guards.getJSONObject(i).getString("uid");
            isGuard |= uid.equals(asker.getString("uid"));
            rows.put(liveUser(uid).put("avatar", "http://img.example/avatar/" + uid + ".jpg")
                    .put("wealth", guards.getJSONObject(i).optString("wealth")));
        }
        int from = 0;
        for (int i = 0; i < rows.length() && !call.param("cursor").isEmpty(); i++) {
            if (rows.getJSONObject(i).getString("avatar").equals(call.param("cursor"))) {
                from = i + 1;
            }
        }
        int size = call.param("page_size").isEmpty() ? 20 : Integer.parseInt(call.param("page_size"));
        JSONArray page = new JSONArray();
        for (int i = from; i < rows.length() && page.length() < size; i++) {
            page.put(rows.get(i));
        }
        return BackendServer.success(new JSONObject().put("list", page).put("isGuard", isGuard ? "1" : "0"));
    }

    // The kinds of complaint the HN report dialog offers ("complaint_options" of the data).
    private JSONObject complaintOptions(BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        return BackendServer.success(new JSONObject().put("list", DATA.getJSONArray("complaint_options")));
    }

    // A complaint about a user of one of the offered kinds, kept with the server's reports.
    private synchronized JSONObject complaintSubmit(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray options = DATA.getJSONArray("complaint_options");
        boolean known = false;
        for (int i = 0; i < options.length(); i++) {
            known |= options.getJSONObject(i).optString("id").equals(call.param("option_id"));
        }
        if (!known || !server.users.containsKey(call.param("touid"))) {
            return BackendServer.refused(1, "请选择举报类型");
        }
        server.reports.add(new JSONObject().put("uid", asker.getString("uid")).put("touid", call.param("touid"))
                .put("type", call.param("option_id")).put("label", call.param("label"))
                .put("source", call.param("type")).put("content", call.param("content")).put("kind", "hnlive"));
        return BackendServer.success(new JSONObject().put("reported", server.reports.size())).put("msg", "举报成功");
    }

    /** How many users of the server follow this one. */
    private int followersOf(String uid) {
        int count = 0;
        for (JSONObject user : server.users.values()) {
            JSONArray follows = user.optJSONArray("follows");
            count += follows != null && indexOf(follows, uid) >= 0 ? 1 : 0;
        }
        return count;
    }

    // A room's closed page ("roomId", "orderSource" as the closed pages send them): its anchor (with
    // whether the asker follows the anchor), the largest audience it has had here, its audience now,
    // the anchor's followers,
    // and its live time, link-mic count and fate value from the room's data ("over").
    private synchronized JSONObject closedRoomInfo(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String roomId = call.param("roomId");
        JSONObject room = roomOf(roomId);
        if (room == null) {
            return BackendServer.refused(1, "直播间不存在");
        }
        JSONObject extra = DATA.optJSONObject("rooms").optJSONObject(roomId);
        JSONObject over = extra == null || extra.optJSONObject("over") == null ? new JSONObject() : extra.getJSONObject("over");
        String anchorUid = room.getString("uid");
        Set<String> viewers = audience.get(roomId);
        return BackendServer.success(new JSONObject().put("roomId", roomId)
                .put("anchor", liveUser(anchorUid).put("isFollow", indexOf(followsOf(asker), anchorUid) >= 0 ? 1 : 0))
                .put("liveTime", over.optString("liveTime", "00:00:00"))
                .put("connectedPusherCount", String.valueOf(over.optInt("connectedPusherCount")))
                .put("maxAudienceCount", String.valueOf(maxAudience.getOrDefault(roomId, 0)))
                .put("audience", viewers == null ? 0 : viewers.size())
                .put("subscriberCount", String.valueOf(followersOf(anchorUid)))
                .put("yfScore", String.valueOf(over.optInt("yfScore"))));
    }

    // part live: each user's sign-in run, [days signed in a row, epoch day of the last sign-in]
    private final Map<String, long[]> checkins = new LinkedHashMap<>();

    /** The days of the user's run that count today: none after a missed day or a full week. */
    private long checkinDays(String uid, long today) {
        long[] run = checkins.get(uid);
        if (run == null || run[1] < today - 1 || (run[0] >= 7 && run[1] < today)) {
            return 0;
        }
        return run[0];
    }

    // part live: the sign-in week (path named by the live code): the awards of "checkin_awards" of
    // backend-data-live.json, those of the days signed in got (status 1), which day today is and
    // whether today is signed in.
    private synchronized JSONObject checkinList(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        long today = java.time.LocalDate.now().toEpochDay();
        long days = checkinDays(asker.getString("uid"), today);
        long[] run = checkins.get(asker.getString("uid"));
        boolean signedToday = run != null && run[1] == today;
        JSONArray awards = BackendServer.readData("backend-data-live.json").getJSONArray("checkin_awards");
        JSONArray record = new JSONArray();
        for (int i = 0; i < awards.length(); i++) {
            record.put(new JSONObject(awards.getJSONObject(i).toString()).put("status", i < days ? 1 : 0));
        }
        return BackendServer.success(new JSONObject().put("todayIsCheckin", signedToday ? 1 : 0)
                .put("todayNum", signedToday ? days : days + 1).put("checkinRecord", record));
    }

    // part live: today's sign-in, which gets the day's award; a second one the same day is refused.
    private synchronized JSONObject checkinAward(BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String uid = asker.getString("uid");
        long today = java.time.LocalDate.now().toEpochDay();
        long[] run = checkins.get(uid);
        if (run != null && run[1] == today) {
            return BackendServer.refused(1, "今天已经签到过了");
        }
        long days = checkinDays(uid, today) + 1;
        checkins.put(uid, new long[]{days, today});
        return BackendServer.success(new JSONObject().put("todayNum", days));
    }
}
