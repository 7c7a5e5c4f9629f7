package com.cyvaza.libs.framework.cache;

import com.cyvaza.libs.framework.beans.JYFUser;

/**
 * The logged-in user under the name the search rows read it ({@link LoginCache#getUser}).
 */
public final class UserCache {

    private UserCache() {
    }

    public static JYFUser getUser() {
        return LoginCache.getUser();
    }
}
