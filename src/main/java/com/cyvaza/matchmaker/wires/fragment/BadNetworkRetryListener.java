package com.cyvaza.matchmaker.wires.fragment;

import android.view.View;

/** 推荐拉线的网络异常页：重试时再取一批推荐。 */
class BadNetworkRetryListener implements View.OnClickListener {

    private final RecommendWiresFragment fragment;

    BadNetworkRetryListener(RecommendWiresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPresenter.loadRecommend();
    }
}
