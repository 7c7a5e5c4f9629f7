package com.cyvaza.mine.activity;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/** 上线提醒的下拉刷新：交给页面从第一页取。 */
public class OnlineRemindRefreshListener implements OnRefreshListener {

    private final OnlineRemindActivity page;

    public OnlineRemindRefreshListener(OnlineRemindActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page.onRefresh();
    }
}
