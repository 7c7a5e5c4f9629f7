package com.cyvaza.templates.list.base.F;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/** TP_List_Refresh_LoadMore_F's list was pulled down: the page refreshes and the refresh layout folds back. */
class SmartRefreshListener implements OnRefreshListener {

    private final TP_List_Refresh_LoadMore_F page;

    SmartRefreshListener(TP_List_Refresh_LoadMore_F page) {
        this.page = page;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        page.onRefresh();
        layout.finishRefresh();
    }
}
