package com.cyvaza.vote;

import syvelio.framework.loadmore.LoadMoreAdapter;

import com.cyvaza.vote.cache.VoteHomeDataManager;

/**
 * 投票首页滑到底：从最后一条投票之后取下一页
 */
class HomeLoadMoreHandler implements LoadMoreAdapter.OnLoadMoreListener {

    private final VoteHomepageActivity page;

    HomeLoadMoreHandler(VoteHomepageActivity page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        VoteHomeDataManager cache = VoteHomeDataManager.getInstance();
        if (page.presenter == null || cache.getDataSize() == 0) {
            loader.setLoading(false);
            return;
        }
        page.presenter.requestData(page, cache.getItem(cache.getDataSize() - 1).voteId);
        loader.setLoading(false);
    }
}
