package com.cyvaza.mine.activity;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/** 黑名单的下拉刷新：交给页面从第一页取。 */
public class BlackListRefreshListener implements OnRefreshListener {

    private final BlackListActivity page;

    public BlackListRefreshListener(BlackListActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page.onRefresh();
    }
}
