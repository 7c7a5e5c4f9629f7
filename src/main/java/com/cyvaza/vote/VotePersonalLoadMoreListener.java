package com.cyvaza.vote;

import syvelio.framework.loadmore.LoadMoreAdapter;

/**
 * 个人投票页滑到底：交给页面的 onLoadMore
 */
class VotePersonalLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final VotePersonalActivity page;

    VotePersonalLoadMoreListener(VotePersonalActivity page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        page.onLoadMore();
        loader.setLoading(false);
    }
}
