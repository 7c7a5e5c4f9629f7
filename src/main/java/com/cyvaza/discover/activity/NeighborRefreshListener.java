package com.cyvaza.discover.activity;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/** 附近的人的下拉刷新：交给页面从第一页取。 */
public class NeighborRefreshListener implements OnRefreshListener {

    private final NeighborListActivity page;

    public NeighborRefreshListener(NeighborListActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page.onRefreshStart();
    }
}
