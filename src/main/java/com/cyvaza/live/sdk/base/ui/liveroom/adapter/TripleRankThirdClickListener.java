package com.cyvaza.live.sdk.base.ui.liveroom.adapter;

/**
 * A tap on the guard rank's top row, the third of three: that guard's visit card.
 */
class TripleRankThirdClickListener extends TopRankClickListener {

    TripleRankThirdClickListener(LiveRoomGuardRankAdapter adapter) {
        super(adapter, 2);
    }
}
