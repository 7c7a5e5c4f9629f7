package com.cyvaza.live.sdk.base.ui.liveroom.adapter;

import android.view.View;

import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;

/**
 * A tap on a row of the guard rank below the first three: that guard's visit card.
 */
class RankItemClickListener implements View.OnClickListener {

    private final LiveRoomGuardRankAdapter adapter;
    private final RankListBean item;

    RankItemClickListener(LiveRoomGuardRankAdapter adapter, RankListBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.helper.intercept(adapter.fragment, item.getUser());
    }
}
