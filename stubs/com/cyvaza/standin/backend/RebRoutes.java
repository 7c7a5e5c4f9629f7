package com.cyvaza.standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's routes for part re's second share (registered by BackendServer): the
 * paths of the new password, register profile, setting, self-centre, props, report and profile
 * pages that no other routes file serves, named by us where the first commit names none. The new
 * password ("Api/Reglogin/uidResetPwd") is kept for the user the code check named, when the code
 * is that user's last "reset" SMS code, which it uses up. The location setting's range of "nearby"
 * ("Api/Setting/socialRange", km, one of 0.5, 1, 2) is kept per user.
 */
public final class RebRoutes {

    private RebRoutes() {
    }

    static void register(BackendServer server) {
        server.routes.put("/Api/Reglogin/uidResetPwd", call -> resetPassword(server, call));
        server.routes.put("/Api/Setting/socialRange", call -> {
            JSONObject user = server.userOf(call);
            if (user == null) {
                return BackendServer.refused(100, "请先登录");
            }
            if (!call.param("range").matches("0\\.5|1(\\.0)?|2(\\.0)?")) {
                return BackendServer.refused(-1, "距离不正确");
            }
            server.store.put("social_range:" + user.getString("uid"), call.param("range"));
            return BackendServer.success(new JSONObject().put("range", call.param("range")));
        });
    }

    /** The range of "nearby" the user has set (km), or null. */
    public static String socialRange(BackendServer server, String uid) {
        return server.store.get("social_range:" + uid);
    }

    private static JSONObject resetPassword(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.users.get(call.param("uid"));
        String code = BackendServer.decodeRandomized(call.param("v2_code"));
        String pwd = BackendServer.decodeRandomized(call.param("v2_pwd"));
        if (user == null) {
            return BackendServer.refused(-1, "该用户不存在");
        }
        String key = "sms:reset:" + user.optString("area_code") + ":" + user.optString("mobile");
        if (code == null || !code.equals(server.store.get(key))) {
            return BackendServer.refused(-1, "验证码已失效，请重新获取");
        }
        if (pwd == null || pwd.isEmpty()) {
            return BackendServer.refused(-1, "请设置密码");
        }
        user.remove("password");
        user.put("password_sha1", pwd);
        server.store.remove(key);
        return BackendServer.success(new JSONObject());
    }
}
