package com.cyvaza.live.jyui.ranklist;

import syvelio.framework.loadmore.LoadMoreAdapter;

/**
 * The end of the list loads its next page.
 */
class RelationshipLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final JYLiveRelationshipListFragment fragment;

    RelationshipLoadMoreListener(JYLiveRelationshipListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        fragment.loadList(false);
    }
}
