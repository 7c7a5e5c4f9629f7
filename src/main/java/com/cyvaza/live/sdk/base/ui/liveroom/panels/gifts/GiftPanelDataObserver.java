package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

import android.database.DataSetObserver;

/**
 * The room's data changed (the room entered, its anchor): the anchor's gift panel shows its pages again.
 */
class GiftPanelDataObserver extends DataSetObserver {

    private final LiveUIBaseLiveAnchorGiftPanel panel;

    GiftPanelDataObserver(LiveUIBaseLiveAnchorGiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChanged() {
        panel.refreshPages();
    }
}
