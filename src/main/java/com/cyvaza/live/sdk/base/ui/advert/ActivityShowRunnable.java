package com.cyvaza.live.sdk.base.ui.advert;

/**
 * The cached adverts were put in: the billboard shows them, with its dots and its auto-scroll.
 */
class ActivityShowRunnable implements Runnable {

    private final LiveUIBaseBillBoardLayout layout;

    ActivityShowRunnable(LiveUIBaseBillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.adapter.notifyDataSetChanged();
        layout.refreshIndicators();
        layout.restartAutoScroll();
    }
}
