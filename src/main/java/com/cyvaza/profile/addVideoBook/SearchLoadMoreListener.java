package com.cyvaza.profile.addVideoBook;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** The end of the search results reached: the next page of the same search is asked for. */
class SearchLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final SearchAndAddVideoBookActivity page;

    SearchLoadMoreListener(SearchAndAddVideoBookActivity page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        page.searchPresenter.loadMore();
    }
}
