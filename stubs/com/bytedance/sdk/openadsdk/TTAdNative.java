// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which no registry serves; ads are not rebuilt:
// every load answers onError with NO_AD, so that the app goes on as with no ad to show.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {

    /** The error code of every load: there is no ad. */
    public static final int NO_AD = 20001;
    private static final String NO_AD_MESSAGE = "no ad: the ad SDK is not available";

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, long timeoutMillis) {
        loadSplashAd(slot, listener);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
