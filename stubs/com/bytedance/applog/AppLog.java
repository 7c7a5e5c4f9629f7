// Stand-in for the bytedance (Ocean Engine) AppLog attribution SDK, an ad service that is not rebuilt:
// init() keeps the settings, onEventV3() reports nothing (it writes the event to the log when logging
// is on).
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class AppLog {

    private static boolean logEnabled;
    private static InitConfig config;

    private AppLog() {
    }

    public static void setEnableLog(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void onEventV3(String event, JSONObject params) {
        if (logEnabled) {
            Log.d("AppLog", event + " " + params);
        }
    }
}
