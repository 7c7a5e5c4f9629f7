package com.cyvaza.libs.framework.util;

import syvelio.mage.store.KeyValueStore;

/**
 * Numbered on/off flags kept in the app's key-value store (e.g. flag 4: the true words messages
 * were looked at); a flag never set reads false.
 */
public class PreferenceUtil {

    private static final String FLAG_KEY = "preference_flag_";

    private PreferenceUtil() {
    }

    public static boolean getFlag(int flag) {
        return KeyValueStore.getInstance().getFlag(FLAG_KEY + flag);
    }

    public static void setFlag(int flag, boolean value) {
        KeyValueStore.getInstance().putBoolean(FLAG_KEY + flag, value);
    }
}
