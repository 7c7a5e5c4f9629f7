package com.cyvaza.live.jyui.ranklist;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/**
 * A pull on the list loads its first page again.
 */
class RelationshipRefreshListener implements OnRefreshListener {

    private final JYLiveRelationshipListFragment fragment;

    RelationshipRefreshListener(JYLiveRelationshipListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.loadList(true);
    }
}
