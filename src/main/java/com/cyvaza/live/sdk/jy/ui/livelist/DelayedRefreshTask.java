package com.cyvaza.live.sdk.jy.ui.livelist;

/** After a refresh, the channel page's list goes back to its first row. */
class DelayedRefreshTask implements Runnable {

    private final LiveRoomListChannelFragment fragment;

    DelayedRefreshTask(LiveRoomListChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.getRecyclerView().scrollToPosition(0);
        }
    }
}
