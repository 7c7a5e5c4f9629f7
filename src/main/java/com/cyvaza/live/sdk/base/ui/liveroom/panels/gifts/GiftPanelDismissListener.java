package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

import android.content.DialogInterface;

import com.cyvaza.live.sdk.base.ui.liveroom.manager.BackpackGiftManager;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.GiftManager;

/**
 * The anchor's gift panel closed: no gift stays picked.
 */
class GiftPanelDismissListener implements DialogInterface.OnDismissListener {

    private final LiveUIBaseLiveAnchorGiftPanel panel;

    GiftPanelDismissListener(LiveUIBaseLiveAnchorGiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        GiftManager.getInstance().select(null);
        BackpackGiftManager.getInstance().select(null);
        BackpackGiftManager.getInstance().setSelectedPosition(-1);
    }
}
