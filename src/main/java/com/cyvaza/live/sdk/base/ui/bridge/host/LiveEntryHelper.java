package com.cyvaza.live.sdk.base.ui.bridge.host;

import android.app.Activity;
import android.content.Context;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;

/** The host's entries the JY list's room pages use: statistics events and the login. */
public class LiveEntryHelper {

    public void trackEvent(Context context, String event, String label, String value) {
        LiveSdkManager.getInstance().getHostListener().onEvent(context, event, label, value);
    }

    public void toLogin(Activity activity) {
        LiveSdkManager.getInstance().getRouter().toLogin(activity);
    }
}
