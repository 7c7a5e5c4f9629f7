package com.cyvaza.live.sdk.base.ui.liveroom.adapter;

/**
 * A tap on the guard rank's top row, the second of two: that guard's visit card.
 */
class DoubleRankSecondClickListener extends TopRankClickListener {

    DoubleRankSecondClickListener(LiveRoomGuardRankAdapter adapter) {
        super(adapter, 1);
    }
}
