package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

import android.database.DataSetObserver;

/**
 * The room's data changed (the room entered, its anchor): a gift panel (the anchor's or the viewer's) shows
 * its pages again.
 */
class GiftPanelDataObserver extends DataSetObserver {

    private final Runnable refreshPages;

    GiftPanelDataObserver(LiveUIBaseLiveAnchorGiftPanel panel) {
        this(panel::refreshPages);
    }

    GiftPanelDataObserver(Runnable refreshPages) {
        this.refreshPages = refreshPages;
    }

    @Override
    public void onChanged() {
        refreshPages.run();
    }
}
