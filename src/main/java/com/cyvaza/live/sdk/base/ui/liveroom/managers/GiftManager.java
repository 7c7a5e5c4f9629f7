package com.cyvaza.live.sdk.base.ui.liveroom.managers;

/**
 * The gift panels' gifts under the package name the HN gift list gives them: the one
 * {@link com.cyvaza.live.sdk.base.ui.liveroom.manager.GiftManager}.
 */
public class GiftManager {

    public static com.cyvaza.live.sdk.base.ui.liveroom.manager.GiftManager getInstance() {
        return com.cyvaza.live.sdk.base.ui.liveroom.manager.GiftManager.getInstance();
    }
}
