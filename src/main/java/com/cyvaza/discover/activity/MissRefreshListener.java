package com.cyvaza.discover.activity;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/** 想你的下拉刷新：交给页面从第一页取。 */
public class MissRefreshListener implements OnRefreshListener {

    private final MissActivity page;

    public MissRefreshListener(MissActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page.onRefreshRequested();
    }
}
