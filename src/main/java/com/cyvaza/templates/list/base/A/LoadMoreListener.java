package com.cyvaza.templates.list.base.A;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** The end of TP_List_LoadMore_A's list was reached: the page loads its next page. */
class LoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final TP_List_LoadMore_A page;

    LoadMoreListener(TP_List_LoadMore_A page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.Loader loader) {
        page.onLoadMore();
    }
}
