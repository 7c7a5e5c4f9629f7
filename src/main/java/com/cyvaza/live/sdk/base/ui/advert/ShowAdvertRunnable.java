package com.cyvaza.live.sdk.base.ui.advert;

/**
 * The cached adverts were put in: the billboard shows them, with its dots and its auto-scroll.
 */
class ShowAdvertRunnable implements Runnable {

    private final LiveUIBaseBillBoardLayout layout;

    ShowAdvertRunnable(LiveUIBaseBillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.adapter.notifyDataSetChanged();
        layout.refreshIndicators();
        layout.restartAutoScroll();
    }
}
