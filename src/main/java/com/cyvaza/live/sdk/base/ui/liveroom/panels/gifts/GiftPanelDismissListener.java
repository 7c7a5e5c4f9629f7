package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

import android.content.DialogInterface;

import com.cyvaza.live.sdk.base.ui.framework.panels.LiveBottomPanelForFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.BackpackGiftManager;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.GiftManager;

/**
 * A gift panel (the anchor's or the viewer's) closed: no gift stays picked.
 */
class GiftPanelDismissListener implements DialogInterface.OnDismissListener {

    private final LiveBottomPanelForFragment panel;

    GiftPanelDismissListener(LiveBottomPanelForFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        GiftManager.getInstance().select(null);
        BackpackGiftManager.getInstance().select(null);
        BackpackGiftManager.getInstance().setSelectedPosition(-1);
    }
}
