package com.cyvaza.youplus.contact;

import com.cyvaza.youplus.im.data.RetrieveDataManager;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** The end of the retrieve list: the next page, while there is one; else no more is shown. */
class RetrieveLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final URetrieveActivity activity;

    RetrieveLoadMoreListener(URetrieveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        if (RetrieveDataManager.getInstance().hasMore()) {
            activity.loadConversations(false);
        } else {
            loader.setLoadMoreEnabled(false);
        }
    }
}
