package com.cyvaza.utils;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;

/**
 * The logged-in user under the name the vote pages call: {@link UserCache}'s user.
 */
public class UserInfoHelper {

    public static UserInfo getCurrentUser() {
        return UserCache.getCurrentUser();
    }
}
