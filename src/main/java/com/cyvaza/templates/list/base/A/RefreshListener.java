package com.cyvaza.templates.list.base.A;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/** TP_List_Refresh_LoadMore_A's list was pulled down: the page refreshes and the refresh layout folds back. */
class RefreshListener implements OnRefreshListener {

    private final TP_List_Refresh_LoadMore_A page;

    RefreshListener(TP_List_Refresh_LoadMore_A page) {
        this.page = page;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        page.onRefresh();
        layout.finishRefresh();
    }
}
