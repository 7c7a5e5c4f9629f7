package com.cyvaza.live.sdk.base.ui.liveroom.manager;

/**
 * The gifts of the user's backpack in the gift panel, and the one picked (as {@link GiftManager}
 * does for the gift list), with its place on its page.
 */
public class BackpackGiftManager extends GiftManager {

    private static final BackpackGiftManager INSTANCE = new BackpackGiftManager();

    private int selectedPosition = -1;

    public static BackpackGiftManager getInstance() {
        return INSTANCE;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
