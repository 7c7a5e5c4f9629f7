package com.cyvaza.libs.framework.plist.query;

/**
 * The dictionary under the name the search rows query it: the one {@link PListManager}.
 */
public final class PlistQuery {

    private PlistQuery() {
    }

    public static PListManager getInstance() {
        return PListManager.getInstance();
    }
}
