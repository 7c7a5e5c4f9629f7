package com.cyvaza.live.sdk.base.ui.liveroom.gift;

import com.cyvaza.live.sdk.base.ui.liveroom.manager.GiftManager;

/**
 * Whether the room's gift list has come (the gift panel shows its loading until it has).
 */
public class LiveGiftCache {

    private static final LiveGiftCache INSTANCE = new LiveGiftCache();

    public static LiveGiftCache getInstance() {
        return INSTANCE;
    }

    /** The gifts of the list loaded, 0 before it has come. */
    public int getGiftCount() {
        return GiftManager.getInstance().getGiftCount();
    }
}
