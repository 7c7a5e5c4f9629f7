package com.cyvaza.libs.framework.cache;

import com.cyvaza.libs.framework.beans.JYFUser;

/** The app's cached login, as the moment pages read it: the logged-in user's id. */
public final class JYF_AppCache {

    private JYF_AppCache() {
    }

    /** The current user's uid (the stored login's when no user is cached). */
    public static String getCurrentUid() {
        JYFUser user = LoginCache.getCurrentUser();
        return user != null && user.uid != null ? user.uid : LoginCache.getUid();
    }
}
