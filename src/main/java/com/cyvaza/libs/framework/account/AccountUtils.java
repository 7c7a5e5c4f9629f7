package com.cyvaza.libs.framework.account;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;

/**
 * 当前账号：登录用户、uid、token 与登录状态，都取自 {@link LoginCache}
 */
public class AccountUtils {

    public static JYFUser getCurrentUser() {
        return LoginCache.getCurrentUser();
    }

    public static JYFUser getUser() {
        return LoginCache.getCurrentUser();
    }

    public static void saveUser(JYFUser user) {
        LoginCache.setCurrentUser(user);
    }

    public static String getUid() {
        return LoginCache.getUid();
    }

    /**
     * 已登录用户的 token，否则游客 token
     */
    public static String getToken() {
        return isLogin() ? LoginCache.getTokenValue() : LoginCache.getLoginToken();
    }

    // 游客：1、已登录：2、未登录：0
    public static int getLoginStatus() {
        return LoginCache.getNormalizedLoginState();
    }

    public static boolean isLogin() {
        return LoginCache.isTokenValid();
    }
}
