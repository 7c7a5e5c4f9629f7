package com.cyvaza.discover.activity;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** 今天签到的人到底时取下一页。 */
public class RoomAdapterCallback implements LoadMoreAdapter.OnLoadMoreListener {

    private final SignInTodayUserActivity page;

    public RoomAdapterCallback(SignInTodayUserActivity page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.Loader loader) {
        page.todayUserPresenter.load(page);
    }
}
