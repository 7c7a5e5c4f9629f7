package com.cyvaza.vote;

import syvelio.framework.loadmore.LoadMoreAdapter;

/**
 * 投票动态页滑到底：动态一次取全，加载结束
 */
class VoteDynamicLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final VoteDynamicActivity page;

    VoteDynamicLoadMoreListener(VoteDynamicActivity page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        loader.setLoading(false);
    }
}
