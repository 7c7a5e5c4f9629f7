package com.cyvaza.live.sdk.base.ui.liveroom.adapter;

/**
 * A tap on the guard rank's top row, the only one: that guard's visit card.
 */
class SingleRankClickListener extends TopRankClickListener {

    SingleRankClickListener(LiveRoomGuardRankAdapter adapter) {
        super(adapter, 0);
    }
}
