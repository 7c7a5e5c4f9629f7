package com.cyvaza.live.sdk.base.ui.livestart.cache;

/** The start page's first choice (sent as the start's first selection). */
public class FirstSelectionCache extends SelectionCache {

    private static final FirstSelectionCache INSTANCE = new FirstSelectionCache();

    public static FirstSelectionCache getInstance() {
        return INSTANCE;
    }
}
