package com.cyvaza.libs.framework.live;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.ToastUtil2;

import org.json.JSONObject;

import syvelio.mage.jump.builder.JumpRouter;
import syvelio.mage.log.Logger;
import syvelio.mage.token.TokenManager;
import syvelio.mage.token.TokenStore;

/**
 * What a login leaves behind, and the way out of the login pages: the tokens the login answer
 * carries go to the token store, the user's profile (the numbered fields of the user info query)
 * to the login and user caches; the desktop then opens and the login pages close on the login
 * success broadcast.
 */
public class LoginHelper {

    public static final String LOGIN_SUCCESS_ACTION = "com.cyvaza.lib.login.success";

    /**
     * Keeps a login: data holds uid, token, token_expire and, when the login gives one, tokenl
     * and tokenl_expire (seconds); userInfo is the user's profile.
     */
    public static void handleLoginSuccess(Activity activity, JSONObject data, JSONObject userInfo) {
        String uid = data.optString("uid");
        String token = data.optString("token");
        TokenStore store = TokenManager.getInstance().getStore("mage_token_store");
        store.setToken(token, data.optLong("token_expire") * 1000L);
        if (!TextUtils.isEmpty(data.optString("tokenl"))) {
            store.setLongToken(data.optString("tokenl"), data.optLong("tokenl_expire") * 1000L);
        }
        LoginCache.setSessionKey(uid);

        JSONObject info = userInfo == null ? new JSONObject() : userInfo;
        JYFUser user = new JYFUser();
        user.uid = uid;
        user.nickname = info.optString("1");
        user.sex = info.optString("2");
        user.locationCode = info.optString("100");
        user.avatarUrl = info.optString("221");
        user.rawJson = info.toString();
        // the auth screens read the user's JSON as authInfoJson, as the user parser leaves it
        user.authInfoJson = user.rawJson;
        LoginCache.setCurrentUser(user);
        // the video chat's user: the one logged in, of this app
        try {
            com.cyvaza.sdk.vc.VideoChatConfig.getInstance().setUser(new com.cyvaza.sdk.vc.framework.bean.VCUser(new JSONObject()
                    .put("uid", uid).put("nickname", user.nickname).put("avatar", user.avatarUrl).put("platform", "cyvaza").toString()));
        } catch (org.json.JSONException ignored) {
        }

        UserInfo cached = new UserInfo();
        cached.uid = Long.parseLong(uid);
        cached.nickName = user.nickname;
        cached.sex = user.sex;
        cached.avatar = user.avatarUrl;
        // the numbered profile fields (mail limit, mate conditions) as the profile pages read them
        try {
            com.cyvaza.utils.ProfileUtils.applyProfileJson(cached, user.rawJson);
        } catch (org.json.JSONException ignored) {
        }
        UserCache.saveUser(cached);
        UserCache.saveToken(token);
        // the login leads on (the register, the password reset and the partner login hand on here)
        backToDesktop(activity);
    }

    public static void handleLoginError(String errorMsg) {
        Logger.info("LoginHelper", "login failed: " + errorMsg);
    }

    /** Opens the desktop and closes the login pages (they finish on the login success broadcast). */
    public static void backToDesktop(Activity activity) {
        JumpRouter.page("JY_Desktop").go(activity);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(LOGIN_SUCCESS_ACTION));
    }

    public static void showErrorToast(Activity activity, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil2.showToast(activity, msg);
        }
    }

    /** A login that ended without one (the phone binding was left): the page stays for another try. */
    public static void handleFailure(Activity activity) {
        handleFailure(activity, "");
    }

    /** As {@link #handleFailure(Activity)}, with the server's message (a token or a text) shown. */
    public static void handleFailure(Activity activity, String msg) {
        handleLoginError(msg);
        showErrorToast(activity, msg);
    }
}
