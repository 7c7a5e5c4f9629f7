package com.cyvaza.templates.list.base.A;

import com.cyvaza.template.list.base.activity.LoadMorePageView;

import syvelio.framework.loadmore.LoadMoreAdapter;

/**
 * The end of TP_List_LoadMore_A's list (or, as {@link RefreshLoadMoreListener},
 * TP_List_Refresh_LoadMore_A's) was reached: the page loads its next page.
 */
class LoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final LoadMorePageView page;

    LoadMoreListener(LoadMorePageView page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.Loader loader) {
        page.onLoadMore();
    }
}
