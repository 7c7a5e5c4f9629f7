package com.cyvaza.live.sdk.base.ui.liveroom;

import syvelio.mage.log.Logger;
import syvelio.mage.media.MediaPlayHelper;
import syvelio.mage.media.model.MediaEvent;

/**
 * Told of the screenshots taken while the room is in front; each is logged with the room.
 */
class RoomMediaCallback implements MediaPlayHelper.Callback {

    private final LiveRoomActivity activity;

    RoomMediaCallback(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaEvent(MediaEvent event) {
        LiveRoomFragment fragment = activity.getRoomFragment();
        Logger.log("LiveRoomActivity", "screenshot in room " + (fragment == null ? null : fragment.getRoomId()));
    }
}
