package com.cyvaza.live.jyui.Interact.fragment;

import syvelio.framework.loadmore.LoadMoreAdapter;

/**
 * The end of the guard list loads its next page.
 */
class GuardLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final GuardListFragment fragment;

    GuardLoadMoreListener(GuardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        fragment.reload(false);
    }
}
