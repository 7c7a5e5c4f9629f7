package com.cyvaza.matchmaker.report;

import syvelio.framework.loadmore.LoadMoreAdapter;

/**
 * 相配好友列表滑到底：取下一页。
 */
class MatchFriendsLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final MatchFriendsSuccessActivity page;

    MatchFriendsLoadMoreListener(MatchFriendsSuccessActivity page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.Loader loader) {
        loader.setLoading(true);
        page.presenter.loadPage();
    }
}
