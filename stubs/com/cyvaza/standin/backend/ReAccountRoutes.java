package com.cyvaza.standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's routes for part re's account pages (registered by BackendServer): the
 * paths of the new password, register profile, report and other pages
 * that no other routes file serves, named by us where the first commit names none. The new
 * password ("Api/Reglogin/uidResetPwd") is kept for the user the code check named, when the code
 * is that user's last "reset" SMS code, which it uses up.
 */
public final class ReAccountRoutes {

    private ReAccountRoutes() {
    }

    static void register(BackendServer server) {
        server.routes.put("/Api/Reglogin/uidResetPwd", call -> resetPassword(server, call));
    }

    /** The reports kept so far (app.php's reportlegalship), oldest first. */
    public static java.util.List<JSONObject> reports(BackendServer server) {
        return server.reports;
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
