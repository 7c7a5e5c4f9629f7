package com.cyvaza.libs.framework.config;

import syvelio.mage.store.CacheStore;

/**
 * Whether the video dating entry shows on the match cards: the stored switch "dating_enabled" of
 * the app's cache store, off while nothing has stored it.
 */
public class DatingConfig {
    public static final String KEY_DATING_ENABLED = "dating_enabled";

    public static boolean isDatingEnabled() {
        return CacheStore.getInstance().getBoolean("cyvaza", KEY_DATING_ENABLED, false);
    }
}
