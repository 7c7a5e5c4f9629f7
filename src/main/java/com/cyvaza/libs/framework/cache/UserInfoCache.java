package com.cyvaza.libs.framework.cache;

/** The login state as the version check reads it: 0 none, 1 guest, 2 logged in ({@link LoginCache}). */
public class UserInfoCache {

    public static int getLoginStatus() {
        return LoginCache.getNormalizedLoginState();
    }
}
