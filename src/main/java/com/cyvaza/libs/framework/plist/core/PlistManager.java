package com.cyvaza.libs.framework.plist.core;

import com.cyvaza.libs.framework.plist.query.PListManager;

/**
 * The dictionary's manager under the name the common initializer imports: the one PListManager.
 */
public final class PlistManager {

    private PlistManager() {
    }

    public static PListManager getInstance() {
        return PListManager.getInstance();
    }
}
