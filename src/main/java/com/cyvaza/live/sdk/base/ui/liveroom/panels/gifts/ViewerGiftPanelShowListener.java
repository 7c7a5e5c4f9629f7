package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

import android.content.DialogInterface;

import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;

/**
 * The gift panel opened: the room's gifts and the user's backpack are read again.
 */
class ViewerGiftPanelShowListener implements DialogInterface.OnShowListener {

    private final LiveUIBaseViewerGiftPanel panel;

    ViewerGiftPanelShowListener(LiveUIBaseViewerGiftPanel panel) {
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
