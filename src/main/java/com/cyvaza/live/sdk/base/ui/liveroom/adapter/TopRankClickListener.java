package com.cyvaza.live.sdk.base.ui.liveroom.adapter;

import android.view.View;

/**
 * A tap on one of the guard rank's first three: that guard's visit card.
 */
class TopRankClickListener implements View.OnClickListener {

    private final LiveRoomGuardRankAdapter adapter;
    private final int index;

    TopRankClickListener(LiveRoomGuardRankAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (adapter.topRanks != null && index < adapter.topRanks.size()) {
            adapter.helper.intercept(adapter.fragment, adapter.topRanks.get(index).getUser());
        }
    }
}
