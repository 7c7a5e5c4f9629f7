// Stand-in for the context helper of Umeng's share SDK (not served): getPackageName() is the running
// application's package name.
package com.umeng.socialize.utils;

import android.app.ActivityThread;

public final class ContextUtil {

    private ContextUtil() {
    }

    public static String getPackageName() {
        return ActivityThread.currentApplication().getPackageName();
    }
}
