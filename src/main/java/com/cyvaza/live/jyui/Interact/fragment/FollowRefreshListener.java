package com.cyvaza.live.jyui.Interact.fragment;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/**
 * A pull on the follow list loads its first page again.
 */
class FollowRefreshListener implements OnRefreshListener {

    private final FollowListFragment fragment;

    FollowRefreshListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.reload(true);
    }
}
