package com.cyvaza.live.jyui.ranklist;

import syvelio.framework.loadmore.LoadMoreAdapter;

/**
 * The end of the list loads its next page.
 */
class CharmLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final JYLiveCharmListFragment fragment;

    CharmLoadMoreListener(JYLiveCharmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        fragment.loadList(false);
    }
}
