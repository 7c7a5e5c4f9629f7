package com.cyvaza.live.sdk.base.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Entry of the live SDK inside the app. Each resumed page registers itself here with its mode
 * (1: a page of the host app), so that live room messages reach the page in front.
 */
public class LiveSdkManager {

    private static final LiveSdkManager INSTANCE = new LiveSdkManager();

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private int currentMode;

    public static LiveSdkManager getInstance() {
        return INSTANCE;
    }

    private LiveSdkManager() {
    }

    /**
     * Keeps the page in front (weakly, so a finished page is not held) and its mode.
     */
    public void register(Activity activity, int mode) {
        currentActivity = new WeakReference<>(activity);
        currentMode = mode;
    }
}
