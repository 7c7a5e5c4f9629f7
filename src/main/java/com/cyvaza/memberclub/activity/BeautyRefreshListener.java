package com.cyvaza.memberclub.activity;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/** 真心美女列表下拉刷新：交给页面的 onRefresh（从第一页重取）。 */
class BeautyRefreshListener implements OnRefreshListener {

    private final BeautyListActivity page;

    BeautyRefreshListener(BeautyListActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page.onRefresh();
    }
}
