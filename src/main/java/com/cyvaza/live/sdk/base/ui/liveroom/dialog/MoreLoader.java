package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

import syvelio.framework.loadmore.LoadMoreAdapter;

/**
 * The end of the guard rank's list loads its next page.
 */
class MoreLoader implements LoadMoreAdapter.OnLoadMoreListener {

    private final LiveRoomGuardRankDialog dialog;

    MoreLoader(LiveRoomGuardRankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        if (dialog.isShowing()) {
            dialog.loadData(false);
        }
    }
}
