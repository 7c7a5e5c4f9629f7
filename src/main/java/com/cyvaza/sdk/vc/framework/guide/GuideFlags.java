package com.cyvaza.sdk.vc.framework.guide;

import syvelio.mage.store.CacheStore;

import com.cyvaza.sdk.vc.VideoChatConfig;

/** Whether the call screen's first-time guide is still to show (kept in the SDK's store). */
public class GuideFlags {

    public static boolean shouldShowGuide() {
        return CacheStore.getInstance().getBoolean(VideoChatConfig.STORE_NAME, "show_guide", true);
    }

    public static void setShowGuide(boolean show) {
        CacheStore.getInstance().putBoolean(VideoChatConfig.STORE_NAME, "show_guide", show);
    }
}
