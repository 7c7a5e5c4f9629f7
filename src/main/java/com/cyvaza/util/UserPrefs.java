package com.cyvaza.util;

import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.store.LocationStore;

/** The user's kept values under the names the search pages call (the location store's place). */
public final class UserPrefs {

    private UserPrefs() {
    }

    /** Keeps the place just located, where the location loaders read it. */
    public static void saveLocation(UserLocation location) {
        LocationStore.saveLocation(location);
    }
}
