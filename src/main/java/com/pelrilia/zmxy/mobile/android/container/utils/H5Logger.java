/*
 * Sends log lines to the shared credit SDK logger, all under the tag "H5Log", at info, error or
 * debug level.
 */
package com.pelrilia.zmxy.mobile.android.container.utils;

import android.util.Log;

import com.android.moblie.zmxy.antgroup.creditsdk.util.CreditSdkLogger;

public class H5Logger {
    public static void log(String logContent){
        CreditSdkLogger.getInstance().info("H5Log",logContent);
    }
    /**
     * The full stack trace is turned into text with Log.getStackTraceString before it is written.
     */
    public static void logError(Throwable e){
        CreditSdkLogger.getInstance().error("H5Log",Log.getStackTraceString(e));
    }

    public static void logDebug(String logContent) {
        CreditSdkLogger.getInstance().debug("H5Log", logContent);
    }
    /**
     * Warnings are written through the logger's error method, so they show at error level.
     */
    public static void logWarn(String logContent){
        CreditSdkLogger.getInstance().error("H5Log", logContent);
    }
}
