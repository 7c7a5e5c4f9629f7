package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's routes for part re's desktop (DesktopActivity and its tabs, the push
 * receivers), registered by BackendServer; the paths are named by us, as the first commit names
 * none. The discover entries and the self center's sections come from backend-data-redesk.json;
 * the unread count is the user's conversations' unread messages; the balance is the user's coins;
 * an exchange of a member privilege is kept for a member and refused to others; push reports,
 * push client ids and advert taps are kept.
 */
public final class ReDeskRoutes {

    private ReDeskRoutes() {
    }

    static void register(BackendServer server) {
        JSONObject data = BackendServer.readData("backend-data-redesk.json");
        server.routes.put("/Api/Push/report", call -> keep(server, call, "push_report", call.param("cmd")));
        server.routes.put("/Api/Push/bindClient", call -> keep(server, call, "push_client", call.param("clientid")));
        server.routes.put("/Api/Advert/dialogClick", call -> keep(server, call, "advert_dialog_click", call.param("isClick")));
        server.routes.put("/Api/Message/unreadCount", call -> {
            JSONObject user = server.userOf(call);
            return user == null ? BackendServer.refused(-1, "请重新登录")
                    : BackendServer.success(new JSONObject().put("unread", unread(user)));
        });
        server.routes.put("/Api/Message/session", call -> server.users.containsKey(call.param("sid"))
                ? BackendServer.success(new JSONObject().put("sid", call.param("sid")))
                : BackendServer.refused(-1, "该用户不存在"));
        server.routes.put("/Api/Discover/list", call -> server.userOf(call) == null ? BackendServer.refused(-1, "请重新登录")
                : BackendServer.success(new JSONObject().put("groups", data.getJSONArray("discover_groups"))));
        server.routes.put("/Api/Discover/extra", call -> {
            JSONObject user = server.userOf(call);
            return user == null ? BackendServer.refused(-1, "请重新登录")
                    : BackendServer.success(new JSONObject().put("noticeCount", unread(user))
                            .put("cityCode", user.getJSONObject("info").optString("city")));
        });
        server.routes.put("/Api/Selfcenter/balance", call -> {
            JSONObject user = server.userOf(call);
            return user == null ? BackendServer.refused(-1, "请重新登录")
                    : BackendServer.success(new JSONObject().put("credit", user.optInt("coins")));
        });
        server.routes.put("/Api/Selfcenter/services", call -> server.userOf(call) == null ? BackendServer.refused(-1, "请重新登录")
                : BackendServer.success(new JSONObject().put("sections", data.getJSONArray("selfcenter_sections"))));
        server.routes.put("/Api/Selfcenter/exchange", call -> {
            JSONObject user = server.userOf(call);
            if (user == null) {
                return BackendServer.refused(-1, "请重新登录");
            }
            if (!user.optBoolean("member")) {
                return BackendServer.refused(-1, "开通会员后可兑换");
            }
            server.store.put("exchange:" + user.getString("uid") + ":" + call.param("viptype"), call.param("page"));
            return new JSONObject().put("retcode", 1).put("msg", "兑换成功").put("data", new JSONObject());
        });
    }

    /** What was kept under kind for uid (a push report's cmd, a push client id, an advert tap), or null. */
    public static String kept(BackendServer server, String kind, String uid) {
        return server.store.get(kind + ":" + uid);
    }

    /** The unread messages of the user's conversations. */
    static int unread(JSONObject user) throws JSONException {
        JSONArray conversations = user.optJSONArray("im_conversations");
        int count = 0;
        for (int i = 0; conversations != null && i < conversations.length(); i++) {
            count += conversations.getJSONObject(i).optInt("unread");
        }
        return count;
    }

    /** Keeps value under kind for the user of the call's token (refused without one). */
    private static JSONObject keep(BackendServer server, BackendServer.Call call, String kind, String value) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(-1, "请重新登录");
        }
        server.store.put(kind + ":" + user.getString("uid"), value == null ? "" : value);
        return BackendServer.success(new JSONObject());
    }
}
