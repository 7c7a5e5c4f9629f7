// Stand-in for the credit SDK's logger (the SDK is served by no registry): the members the H5 container
// utils call, writing to android.util.Log.
package com.android.moblie.zmxy.antgroup.creditsdk.util;

import android.util.Log;

public class CreditSdkLogger {
    private static final CreditSdkLogger INSTANCE = new CreditSdkLogger();

    public static CreditSdkLogger getInstance() {
        return INSTANCE;
    }

    public void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
