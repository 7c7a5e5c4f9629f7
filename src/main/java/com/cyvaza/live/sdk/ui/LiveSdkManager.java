package com.cyvaza.live.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.cyvaza.sdk.browser.BrowserLauncher;

/**
 * The other live version's settings and host, as its pages read them: the top banner's and status
 * bar's colours, whether the host runs its own real-name check, and the host's entries
 * ({@link HostCallback}). In this app the host is the app itself: its live check page
 * (framework/live/LiveAuthActivity) and its browser.
 */
public class LiveSdkManager {

    private static final LiveSdkManager INSTANCE = new LiveSdkManager();

    private int bannerBgColor = Color.WHITE;
    private int bannerTitleColor = Color.parseColor("#333333");
    private int bannerTextColor = Color.parseColor("#333333");
    private int statusBarColor = Color.WHITE;
    private boolean authEnabled = true;
    private HostCallback hostCallback = new AppHostCallback();

    public static LiveSdkManager getInstance() {
        return INSTANCE;
    }

    public int getBannerBgColor() {
        return bannerBgColor;
    }

    public int getBannerTitleColor() {
        return bannerTitleColor;
    }

    public int getBannerTextColor() {
        return bannerTextColor;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    /** Whether the host checks the user's real name itself ({@link HostCallback#startAuth}) or by a page. */
    public boolean isAuthEnabled() {
        return authEnabled;
    }

    public HostCallback getHostCallback() {
        return hostCallback;
    }

    /** What the host does for the live pages. */
    public interface HostCallback {

        /** The host's own real-name check. */
        void startAuth(Activity activity);

        /** The real-name check as a web page (the host's page when the address is empty). */
        void startAuthPage(Activity activity, String url);
    }

    /** The app as the host: its live check screen, and its browser for a page. */
    static class AppHostCallback implements HostCallback {

        @Override
        public void startAuth(Activity activity) {
            activity.startActivity(new Intent().setClassName(activity, "com.cyvaza.framework.live.LiveAuthActivity"));
        }

        @Override
        public void startAuthPage(Activity activity, String url) {
            if (TextUtils.isEmpty(url)) {
                startAuth(activity);
            } else {
                BrowserLauncher.create().url(url).open(activity);
            }
        }
    }
}
