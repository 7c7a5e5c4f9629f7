package com.cyvaza.youplus.contact;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** The list's end reached: its next page is loaded. */
class LookMeLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final UWhoLookMeActivity activity;

    LookMeLoadMoreListener(UWhoLookMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.Loader loader) {
        activity.loadMore();
    }
}
