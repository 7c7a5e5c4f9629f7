package com.cyvaza.youplus.contact;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.framework.refresh2.api.RefreshLayout;

/** The list pulled down: its first page is loaded again. */
class LookMeRefreshListener implements OnRefreshListener {

    private final UWhoLookMeActivity activity;

    LookMeRefreshListener(UWhoLookMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.refreshData();
    }
}
