package com.cyvaza.libs.framework.plist.store;

import com.cyvaza.libs.framework.plist.query.PListManager;

/**
 * The dictionary under the name the application's start loads it: the one PListManager.
 */
public final class PlistStore {

    private PlistStore() {
    }

    public static PListManager getInstance() {
        return PListManager.getInstance();
    }
}
