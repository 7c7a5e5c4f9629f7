package com.cyvaza.mine;

import com.cyvaza.mine.view.PullShowHeaderLayout;

/** 个人中心的下拉头：拉过刷新线后松手即刷新。 */
class PullHeaderScrollListener implements PullShowHeaderLayout.PullShowHeaderListener {

    private final MineFragment fragment;

    PullHeaderScrollListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReachThreshold() {
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }
}
