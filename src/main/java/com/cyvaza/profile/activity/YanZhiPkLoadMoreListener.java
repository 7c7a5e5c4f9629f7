package com.cyvaza.profile.activity;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** The end of the appearance PK list reached: the page loads its next page. */
class YanZhiPkLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final YanZhiPkActivity page;

    YanZhiPkLoadMoreListener(YanZhiPkActivity page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        page.loadData();
    }
}
