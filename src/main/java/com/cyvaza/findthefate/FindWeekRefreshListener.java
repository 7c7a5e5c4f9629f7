package com.cyvaza.findthefate;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/**
 * 本周佳缘下拉刷新：从第一页重取。
 */
class FindWeekRefreshListener implements OnRefreshListener {

    private final FindWeekActivity page;

    FindWeekRefreshListener(FindWeekActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page.reloadFirstPage();
    }
}
