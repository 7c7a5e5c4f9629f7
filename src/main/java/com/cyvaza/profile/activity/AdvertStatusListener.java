package com.cyvaza.profile.activity;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** The same-interest list reached its end: the next page is loaded. */
class AdvertStatusListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final DoubanSameFunsActivity activity;

    AdvertStatusListener(DoubanSameFunsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        activity.loadMore();
    }
}
