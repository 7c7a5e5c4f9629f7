package com.cyvaza.discover;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/** The discover list pulled down: the page loads its modules again. */
public class DiscoverRefreshListener implements OnRefreshListener {

    private final DiscoverFragment fragment;

    public DiscoverRefreshListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.reload();
    }
}
