package com.cyvaza.live.jyui.Interact.fragment;

import syvelio.framework.loadmore.LoadMoreAdapter;

/**
 * The end of the sent gift list loads its next page.
 */
class GiftSendLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final GiftSendFragment fragment;

    GiftSendLoadMoreListener(GiftSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        fragment.reload(false);
    }
}
