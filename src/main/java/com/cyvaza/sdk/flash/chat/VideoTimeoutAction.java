package com.cyvaza.sdk.flash.chat;

import rx.functions.Action1;

/**
 * The 3 s after the VoIP room is joined: the video starts (unless the room was left meanwhile),
 * which uses up one chat on the server (the room's state 2).
 */
class VideoTimeoutAction implements Action1<Long> {

    private final FCPresenterManager manager;

    VideoTimeoutAction(FCPresenterManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Long tick) {
        if (manager.state != FCPresenterManager.STATE_JOINING) {
            return;
        }
        manager.state = FCPresenterManager.STATE_VIDEO;
        manager.localVideoPresenter.onVideoStarted();
        manager.getRoomManager().updateState(2);
    }
}
