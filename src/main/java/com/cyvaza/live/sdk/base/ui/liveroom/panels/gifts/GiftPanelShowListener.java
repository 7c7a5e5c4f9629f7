package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

import android.content.DialogInterface;

import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;

/**
 * The anchor's gift panel opened: the room's gifts and the backpack are read again.
 */
class GiftPanelShowListener implements DialogInterface.OnShowListener {

    private final LiveUIBaseLiveAnchorGiftPanel panel;

    GiftPanelShowListener(LiveUIBaseLiveAnchorGiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        LiveRoomBaseFragment fragment = (LiveRoomBaseFragment) panel.getFragment();
        if (fragment.getRoomPresenter() != null) {
            fragment.getRoomPresenter().loadGifts();
        }
    }
}
