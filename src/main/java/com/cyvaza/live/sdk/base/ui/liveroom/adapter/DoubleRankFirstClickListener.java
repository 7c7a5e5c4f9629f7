package com.cyvaza.live.sdk.base.ui.liveroom.adapter;

/**
 * A tap on the guard rank's top row, the first of two: that guard's visit card.
 */
class DoubleRankFirstClickListener extends TopRankClickListener {

    DoubleRankFirstClickListener(LiveRoomGuardRankAdapter adapter) {
        super(adapter, 0);
    }
}
