package com.cyvaza.live.sdk.base.ui.liveroom.adapter;

/**
 * A tap on the guard rank's top row, the second of three: that guard's visit card.
 */
class TripleRankSecondClickListener extends TopRankClickListener {

    TripleRankSecondClickListener(LiveRoomGuardRankAdapter adapter) {
        super(adapter, 1);
    }
}
