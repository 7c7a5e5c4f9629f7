package com.cyvaza.utils;

import com.cyvaza.BuildConfig;

import syvelio.mage.log.Logger;

/** Debug dumps of a page's data, in debug builds only. */
public class DebugLog {

    public static final boolean ENABLED = BuildConfig.DEBUG;

    public static void print(String tag, Object data) {
        Logger.debug(tag, String.valueOf(data));
    }
}
