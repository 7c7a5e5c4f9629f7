package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

import android.database.DataSetObserver;

/**
 * The room's data changed (the room entered, its anchor): the gift panel's pages show it again.
 */
class ViewerGiftPanelDataObserver extends DataSetObserver {

    private final LiveUIBaseViewerGiftPanel panel;

    ViewerGiftPanelDataObserver(LiveUIBaseViewerGiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChanged() {
        panel.refreshPages();
    }
}
