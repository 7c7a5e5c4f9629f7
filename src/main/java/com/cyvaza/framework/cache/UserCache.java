package com.cyvaza.framework.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.cyvaza.framework.beans.user.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import syvelio.mage.MageContext;
import syvelio.mage.token.TokenManager;

/**
 * The logged-in user: its profile (kept in memory and, serialized, in the "user_cache"
 * preferences, so it outlives the process) and its login token (the default token store of
 * {@link TokenManager}, which the request layer sends). Logged in means a saved user with a uid.
 */
public class UserCache {

    private static final String PREFS = "user_cache";
    private static final String KEY_USER = "user";
    /** A token saved here is kept this long (the request layer renews it from the long token). */
    private static final long TOKEN_LIFE = 7L * 24 * 3600 * 1000;

    private static UserInfo user;

    /** Set when the user must pass a verification before going on. */
    public static boolean needVerify;

    /** The saved user, or an empty one (uid 0) when nobody is logged in. */
    public static synchronized UserInfo getUser() {
        if (user == null) user = load();
        if (user == null) user = new UserInfo();
        user.uidString = String.valueOf(user.uid);
        return user;
    }

    public static UserInfo getUserInfo() {
        return getUser();
    }

    public static UserInfo getCurrentUser() {
        return getUser();
    }

    public static UserInfo getLoginUser() {
        return getUser();
    }

    public static UserInfo getInstance() {
        return getUser();
    }

    public static long getUid() {
        return getUser().uid;
    }

    public static long getUserId() {
        return getUid();
    }

    public static boolean isLogin() {
        return getUid() > 0;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static boolean hasUser() {
        return isLogin();
    }

    public static synchronized void saveUser(UserInfo info) {
        if (info == null) return;
        user = info;
        prefs().edit().putString(KEY_USER, encode(info)).apply();
    }

    /** The saved user with the given one's uid, nickname, sex and avatar. */
    public static UserInfo fromJYFUser(com.cyvaza.libs.framework.beans.JYFUser from) {
        UserInfo info = getUser();
        info.uid = Long.parseLong(from.uid);
        info.nickname = from.nickname;
        info.sex = from.sex;
        info.avatar = from.avatarUrl;
        return info;
    }

    public static void save(UserInfo info) {
        saveUser(info);
    }

    public static void saveUserInfo(UserInfo info) {
        saveUser(info);
    }

    public static void setUser(UserInfo info) {
        saveUser(info);
    }

    public static void setUserInfo(UserInfo info) {
        saveUser(info);
    }

    public static String getToken() {
        return TokenManager.getInstance().getStore(TokenManager.DEFAULT_STORE).getToken().getValue();
    }

    public static void saveToken(String token) {
        TokenManager.getInstance().getStore(TokenManager.DEFAULT_STORE).setToken(token == null ? "" : token, TOKEN_LIFE);
    }

    public static void setToken(String token) {
        saveToken(token);
    }

    /** Logs out here: the user and its token are forgotten. */
    public static synchronized void clear() {
        user = null;
        needVerify = false;
        prefs().edit().remove(KEY_USER).apply();
        TokenManager.getInstance().getStore(TokenManager.DEFAULT_STORE).clear();
    }

    /** The user kept on disk, or null. */
    public static UserInfo load() {
        String saved = prefs().getString(KEY_USER, null);
        if (saved == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP)))) {
            return (UserInfo) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static String encode(UserInfo info) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(info);
        } catch (Exception e) {
            throw new IllegalArgumentException("user not serializable", e);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static SharedPreferences prefs() {
        return MageContext.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
