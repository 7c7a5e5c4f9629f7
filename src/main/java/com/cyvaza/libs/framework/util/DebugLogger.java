package com.cyvaza.libs.framework.util;

import syvelio.mage.log.Logger;

/** 调试日志：只在 enabled 时写。 */
public class DebugLogger {

    public static boolean enabled = false;

    public static void log(String tag, String message) {
        if (enabled) {
            Logger.log(tag, message);
        }
    }
}
