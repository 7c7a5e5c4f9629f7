package com.cyvaza.discover.activity;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/** 相遇记录的下拉刷新：交给页面从第一页取。 */
public class MeetRefreshListener implements OnRefreshListener {

    private final MeetRecordActivity page;

    public MeetRefreshListener(MeetRecordActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page.onRefreshRequested();
    }
}
