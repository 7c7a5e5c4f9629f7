package com.cyvaza.vote.fragments;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/**
 * 下拉刷新热门投票的一栏：交给它的 onRefresh
 */
class TodayHotRefreshListener implements OnRefreshListener {

    private final VoteTodayHotFragment fragment;

    TodayHotRefreshListener(VoteTodayHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        fragment.onRefresh();
    }
}
