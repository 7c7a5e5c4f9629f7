package com.cyvaza.profile.activity;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** The received gift list reached its end: the next page is loaded. */
class MatchSender implements LoadMoreAdapter.OnLoadMoreListener {

    private final ProfileReceivedGiftActivity activity;

    MatchSender(ProfileReceivedGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        activity.loadData();
    }
}
