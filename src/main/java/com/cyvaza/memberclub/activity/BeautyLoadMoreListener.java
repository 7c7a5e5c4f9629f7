package com.cyvaza.memberclub.activity;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** 真心美女列表到底：取下一页。 */
class BeautyLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final BeautyListActivity page;

    BeautyLoadMoreListener(BeautyListActivity page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        page.beautyListPresenter.requestBeautyList(page, page.locationCode);
    }
}
