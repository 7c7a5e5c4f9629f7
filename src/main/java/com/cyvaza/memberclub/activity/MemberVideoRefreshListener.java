package com.cyvaza.memberclub.activity;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/**
 * 会员视频列表下拉刷新：交给页面的 onRefresh（从第一页重取）。
 */
class MemberVideoRefreshListener implements OnRefreshListener {

    private final MemberVideoListActivity page;

    MemberVideoRefreshListener(MemberVideoListActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page.onRefresh();
    }
}
