package com.cyvaza.live.jyui.Interact.fragment;

import syvelio.framework.loadmore.LoadMoreAdapter;

/**
 * The end of the follow list loads its next page.
 */
class FollowLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final FollowListFragment fragment;

    FollowLoadMoreListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        fragment.reload(false);
    }
}
