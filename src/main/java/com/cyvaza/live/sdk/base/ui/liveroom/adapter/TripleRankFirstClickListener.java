package com.cyvaza.live.sdk.base.ui.liveroom.adapter;

/**
 * A tap on the guard rank's top row, the first of three: that guard's visit card.
 */
class TripleRankFirstClickListener extends TopRankClickListener {

    TripleRankFirstClickListener(LiveRoomGuardRankAdapter adapter) {
        super(adapter, 0);
    }
}
