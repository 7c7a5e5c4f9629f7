package com.cyvaza.sdk.flash.chat;

import rx.functions.Action1;

/** Half a second after the user left the room in the video's countdown: matching starts again. */
class RoomJoinedAction implements Action1<Long> {

    private final FCPresenterManager manager;

    RoomJoinedAction(FCPresenterManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Long tick) {
        if (manager.state != FCPresenterManager.STATE_IDLE) {
            return;
        }
        manager.resetMatch();
        manager.startMatching();
    }
}
