package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

import android.content.DialogInterface;

import com.cyvaza.live.sdk.base.ui.framework.panels.LiveBottomPanelForFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;

/**
 * A gift panel (the anchor's or the viewer's) opened: the room's gifts and the backpack are read again.
 */
class GiftPanelShowListener implements DialogInterface.OnShowListener {

    private final LiveBottomPanelForFragment panel;

    GiftPanelShowListener(LiveBottomPanelForFragment panel) {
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
