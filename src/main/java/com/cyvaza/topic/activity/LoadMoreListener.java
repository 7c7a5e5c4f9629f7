package com.cyvaza.topic.activity;

import com.cyvaza.fatecircle.cache.TopicDataManager;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** The end of the topic's comments reached: the next page is asked for. */
class LoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final TopicDetailActivity page;

    LoadMoreListener(TopicDetailActivity page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        TopicDataManager.getInstance().nextPage();
        page.loadReviewerPage();
    }
}
