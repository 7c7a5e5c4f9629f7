// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which no registry serves; ads are not rebuilt:
// init() keeps the settings and reports the SDK unavailable; the manager's loaders load no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        if (callback != null) {
            callback.fail(TTAdNative.NO_AD, "the ad SDK is not available");
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }
}
