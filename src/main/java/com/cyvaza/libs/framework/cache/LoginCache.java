/*
 * Central store for login state: the guest token and its expiry, the logged-in user object, the
 * current uid, and small login flags. They are kept through UserPrefs, through the TokenManager
 * store named mage_token_store, or in the private SharedPreferences file named login. Many methods
 * are plain aliases that forward to one getter or setter, so different screens share the same
 * storage. The user object is cached in a static field, loaded on first access and replaced by
 * setCurrentUser; clearLoginInfo blanks the stored identity and drops the cache.
 */
package com.cyvaza.libs.framework.cache;

import android.content.Context;
import android.content.SharedPreferences;

import syvelio.mage.MageContext;
import syvelio.mage.j.o;
import syvelio.mage.token.TokenManager;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.util.UserPrefs;

public class LoginCache {

    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    public final static int TYPE_THREE = 3;
    public final static int TYPE_FOUR = 4;
    public final static int TYPE_FIVE = 5;
    public final static int TYPE_SIX = 6;

    public final static int STATUS_ZERO = 0;               // 未登录
    public final static int STATUS_ONE = 1;                // 游客登录
    public final static int STATUS_TWO = 2;                // 已登录
    public final static int STATUS_THREE = 3;

    public final static int FLAG_ZERO = 0;
    public final static int FLAG_ONE = 1;
    public final static int FLAG_TWO = 2;

    private static JYFUser currentUser;

    /**
     * Reads the stored login way; getLoginType and getLastLoginType return this same value, so
     * setting any of the three overwrites the others.
     */
    public static int getLoginFlag() {
        return UserPrefs.getLoginWay();
    }

    public static void setLoginFlag(int flag) {
        UserPrefs.setLoginWay(flag);
    }

    /** {@link #getLoginFlag} (the way of the last login) under the names the login screens use. */
    public static int getLoginType() {
        return getLoginFlag();
    }

    public static void setLoginType(int type) {
        setLoginFlag(type);
    }

    public static int getLastLoginType() {
        return getLoginFlag();
    }

    public static void setLastLoginType(int type) {
        setLoginFlag(type);
    }

    /** {@link #getLoginState} under the name the password login screen uses for its back arrow. */
    public static int getLoginEntrance() {
        return getLoginState();
    }

    // 游客：1、已登录：2、未登录：0
    public static int getLoginState() {
        if (!o.a(getLoginToken()) && System.currentTimeMillis() < UserPrefs.getExpireGuest()) {
            return STATUS_ONE;
        }
        if (TokenManager.getInstance().b("mage_token_store").e()) {
            return STATUS_TWO;
        }
        return STATUS_ZERO;
    }

    /** A user is logged in (state 2, {@link #getNormalizedLoginState}). */
    public static boolean isLoggedIn() {
        return getNormalizedLoginState() == STATUS_TWO;
    }

    /**
     * Folds the raw state into 0, 1 or 2: 0 and 3 become 0, and any unknown value also becomes 0.
     */
    public static int getNormalizedLoginState() {
        int state = getLoginState();
        if ((STATUS_ZERO == state || STATUS_THREE == state)) {
            return STATUS_ZERO;
        }
        if (STATUS_ONE == state) {
            return STATUS_ONE;
        }
        if (STATUS_TWO == state) {
            return STATUS_TWO;
        }
        return STATUS_ZERO;
    }

    // 游客登录token
    public static String getLoginToken() {
        return UserPrefs.getTokenGuest();
    }

    /**
     * Stored as the guest token; clearLoginInfo writes an empty string here.
     */
    public static void setLoginToken(String token) {
        UserPrefs.setTokenGuest(token);
    }

    // 游客登录token过期时间
    public static long getExpireTime() {
        return UserPrefs.getExpireGuest();
    }

    public static void setExpireTime(long time) {
        UserPrefs.setExpireGuest(time);
    }

    // 用户登录token
    /** The login token, as getTokenValue (the charm page's name). */
    public static String getToken() {
        return getTokenValue();
    }

    /**
     * Read from the token store on every call; this class caches nothing of it.
     */
    public static String getTokenValue() {
        return TokenManager.getInstance().b("mage_token_store").b().a();
    }

    // 是否已经登录
    /** Whether a user is logged in (a valid token). */
    public static boolean isLogin() {
        return isTokenValid();
    }

    /**
     * Uses the same token store check as state 2 in getLoginState, yet isLoggedIn can still
     * differ, because a live guest token takes precedence there.
     */
    public static boolean isTokenValid() {
        return TokenManager.getInstance().b("mage_token_store").e();
    }

    /**
     * Writes the current uid slot, so after this call getUid, getUserId and getLoginUid return the
     * session key value.
     */
    public static void setSessionKey(String sessionKey) {
        UserPrefs.setCurUid(sessionKey);
    }

    public static String getSessionKey() {
        return UserPrefs.getCurUid();
    }

    /**
     * 当前登录用户的 uid（与 session key 存在同一处）
     */
    public static String getUserId() {
        return getUid();
    }

    public static String getUid() {
        return UserPrefs.getCurUid();
    }

    public static String getLoginUid() {
        return getUid();
    }

    /**
     * 获取当前登录用户信息
     * @return 用户信息缓存
     */
    /** {@link #getCurrentUser} under the names the profile pages call. */
    public static JYFUser getUser() {
        return getCurrentUser();
    }

    /**
     * {@link #getCurrentUser} under the name the video detail calls; it compares the user's
     * platformUid with a moment's, which the square parser gives the publisher's uid.
     */
    public static JYFUser getUserInfo() {
        // Overwrites platformUid on the shared cached object, so every holder of the current user
        // sees the change.
        JYFUser user = getCurrentUser();
        if (user != null) {
            user.platformUid = user.uid;
        }
        return user;
    }

    public static JYFUser getLoginUser() {
        return getCurrentUser();
    }

    /**
     * Loads through UserPrefs only while the cache is null; after clearLoginInfo the next call
     * loads again and runs handOnNames again.
     */
    public static JYFUser getCurrentUser() {
        if (currentUser != null) {
            return currentUser;
        }

        currentUser = UserPrefs.loadUser();
        handOnNames(currentUser);
        return currentUser;
    }

    /**
     * 设置当前登录用户信息,更新缓存
     * @param user 要保存的用户信息
     */
    public static void setCurrentUser(JYFUser user) {
        // The cache and storage are updated together; passing null empties the cache and hands
        // null to UserPrefs.saveUser.
        currentUser = user;
        handOnNames(user);

        UserPrefs.saveUser(user);
    }

    private static void handOnNames(JYFUser user) {
        if (user != null) {
            user.handOnNames();
        }
    }

    /**
     * 在退出登陆的时候清空用户信息、游客登陆token、过期时间、以及mage_token_store相关缓存
     */
    public static void clearLoginInfo() {
        // 退出登录后，清除用户信息中的id、session_key、sex
        JYFUser user = getCurrentUser();
        // Only uid, sessionKey and sex are blanked; the other stored fields of the user survive
        // logout.
        if (user != null) {
            user.uid = "";
            user.sessionKey = "";
            user.sex = "";

            UserPrefs.saveUser(user);
        }

        setLoginToken("");
        // An expiry of 0 lies in the past, and the guest token is now empty, so getLoginState can
        // no longer report guest state.
        setExpireTime(0);
        TokenManager.getInstance().b("mage_token_store").h();

        // Cleared last, so the next getCurrentUser reloads from UserPrefs rather than returning
        // this blanked object.
        currentUser = null;
    }

    public static void setRememberHash(String rememberHash) {
        // commit writes synchronously and blocks until the value is stored under key login_rh in
        // the private file named login.
        SharedPreferences.Editor editor = MageContext.getInstance().getContext().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        editor.putString("login_rh", rememberHash);
        editor.commit();
    }

    public static String getRememberHash() {
        SharedPreferences preference = MageContext.getInstance().getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // Returns an empty string when no hash has been saved.
        return preference.getString("login_rh", "");
    }

    /** {@link #getRememberHash} under the name the about page uses. */
    public static String getRh() {
        return getRememberHash();
    }

    /** {@link #getChannelCode} under the name the about page uses. */
    public static String getCh() {
        return getChannelCode();
    }

    public static void setChannelCode(String channelCode) {
        SharedPreferences.Editor editor = MageContext.getInstance().getContext().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        editor.putString("login_ch", channelCode);
        editor.commit();
    }

    public static String getChannelCode() {
        SharedPreferences preference = MageContext.getInstance().getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // Returns an empty string when no channel code has been saved.
        return preference.getString("login_ch", "");
    }

    public static void setHaveMobile(int haveMobile) {
        SharedPreferences.Editor editor = MageContext.getInstance().getContext().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        editor.putInt("login_have_mobile", haveMobile);
        editor.commit();
    }

    public static int getHaveMobile() {
        SharedPreferences preference = MageContext.getInstance().getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // Defaults to 0 when never set.
        return preference.getInt("login_have_mobile", 0);
    }

    public static void setSaveVerify(int saveVerify) {
        SharedPreferences.Editor editor = MageContext.getInstance().getContext().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        editor.putInt("login_save_verify", saveVerify);
        editor.commit();
    }

    public static int getSaveVerify() {
        SharedPreferences preference = MageContext.getInstance().getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // Defaults to 0 when never set.
        return preference.getInt("login_save_verify", 0);
    }


}
