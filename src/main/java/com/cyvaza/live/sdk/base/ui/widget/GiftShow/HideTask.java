package com.cyvaza.live.sdk.base.ui.widget.GiftShow;

/**
 * A gift row that got no more gifts for a while leaves.
 */
class HideTask implements Runnable {

    private final LiveGiftAnimation row;

    HideTask(LiveGiftAnimation row) {
        this.row = row;
    }

    @Override
    public void run() {
        row.dismiss();
    }
}
