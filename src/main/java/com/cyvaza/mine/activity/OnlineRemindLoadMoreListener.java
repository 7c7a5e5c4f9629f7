package com.cyvaza.mine.activity;

import syvelio.framework.loadmore.LoadMoreAdapter;

import com.cyvaza.mine.presenter.OnlineRemindPresenter;

/** 上线提醒列表到底时取下一页。 */
public class OnlineRemindLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final OnlineRemindActivity page;

    public OnlineRemindLoadMoreListener(OnlineRemindActivity page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.Loader loader) {
        new OnlineRemindPresenter(page).loadOnlineReminds(page);
    }
}
