/*
 * Loads the native library advertiselib when the class is first used and exposes two native
 * methods that return strings from it.
 */
package com.cyvaza.libs.framework.util;

public class AdUtil {
    static {
        System.loadLibrary("advertiselib");
    }

    public static native String getBoot();
    public static native String getUpdate();
}
