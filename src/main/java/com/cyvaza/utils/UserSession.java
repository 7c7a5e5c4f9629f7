package com.cyvaza.utils;

import com.cyvaza.lib.location.AddressInfo;
import com.cyvaza.libs.framework.store.LocationStore;

/**
 * The session as the fate circle pages read it: the user with where they are (the location
 * store's last address).
 */
public class UserSession {

    public static User getUser() {
        User user = new User();
        user.location = LocationStore.getLocation().address;
        return user;
    }

    /** The session's user. */
    public static class User {

        public AddressInfo location;
    }
}
