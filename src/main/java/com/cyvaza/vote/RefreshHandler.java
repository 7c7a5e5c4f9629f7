package com.cyvaza.vote;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/**
 * 下拉刷新 {@link VoteHomepageActivity}：交给页面的 onRefresh（从第一页重取）
 */
class RefreshHandler implements OnRefreshListener {

    private final VoteHomepageActivity page;

    RefreshHandler(VoteHomepageActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        page.onRefresh();
    }
}
