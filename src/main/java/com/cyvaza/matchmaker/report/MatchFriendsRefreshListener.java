package com.cyvaza.matchmaker.report;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/**
 * 相配好友列表下拉刷新：从第一页重取。
 */
class MatchFriendsRefreshListener implements OnRefreshListener {

    private final MatchFriendsSuccessActivity page;

    MatchFriendsRefreshListener(MatchFriendsSuccessActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page.requestData();
    }
}
