package com.cyvaza.templates.list.base.F;

import com.cyvaza.pages.template.list.view.LoadMorePageView;

import syvelio.framework.loadmore.LoadMoreAdapter;

/**
 * The end of TP_List_LoadMore_F's list (or, as {@link RefreshLoadMoreListener},
 * TP_List_Refresh_LoadMore_F's) was reached: the page loads its next page.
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
