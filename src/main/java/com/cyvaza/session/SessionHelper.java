package com.cyvaza.session;

import com.cyvaza.framework.cache.UserCache;

/** The session's common request values under the name the sesame layer reads them by. */
public class SessionHelper extends com.cyvaza.global.SessionHelper {

    public static String getToken() {
        return UserCache.getToken();
    }
}
