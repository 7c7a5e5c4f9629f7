package com.cyvaza.templates.list.base.F;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** The end of TP_List_LoadMore_F's list was reached: the page loads its next page. */
class LoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final TP_List_LoadMore_F page;

    LoadMoreListener(TP_List_LoadMore_F page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.Loader loader) {
        page.onLoadMore();
    }
}
