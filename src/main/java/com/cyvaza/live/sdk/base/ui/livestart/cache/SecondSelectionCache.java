package com.cyvaza.live.sdk.base.ui.livestart.cache;

/** The start page's second choice (sent as the start's second selection). */
public class SecondSelectionCache extends SelectionCache {

    private static final SecondSelectionCache INSTANCE = new SecondSelectionCache();

    public static SecondSelectionCache getInstance() {
        return INSTANCE;
    }
}
