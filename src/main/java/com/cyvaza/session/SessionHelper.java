package com.cyvaza.session;

import com.cyvaza.framework.cache.UserCache;

/**
 * 当前请求的来源（会话）：{@link com.cyvaza.global.SessionHelper#getRequestSource()}; the session's common
 * request values under the names the vote pages and the sesame layer read them by.
 */
public class SessionHelper extends com.cyvaza.global.SessionHelper {

    public static String getCurrentSession() {
        return getRequestSource();
    }

    public static String getToken() {
        return UserCache.getToken();
    }

    /** The logged-in user's uid, as text. */
    public static String getCurrentUser() {
        return String.valueOf(UserCache.getUid());
    }
}
