package com.cyvaza.live.sdk.jy.ui.livelist;

/** After a refresh, the sub page's list goes back to its first row. */
class ScrollToTopRunnable implements Runnable {

    private final LiveRoomListSubFragment fragment;

    ScrollToTopRunnable(LiveRoomListSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.getRecyclerView().scrollToPosition(0);
        }
    }
}
