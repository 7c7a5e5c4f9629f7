package com.cyvaza.live.sdk.base.ui.liveroom.presenter;

import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;

/**
 * The room presenter that the room fragments create (the link-mic rooms' presenters extend it).
 */
public class LinkMicPanel extends LiveRoomPresenter {

    public LinkMicPanel(LiveRoomConfig config) {
        super(config);
    }

    /** The room's seats (the visit card's name for them). */
    public LinkMicPresenter getLinkMicManager() {
        return getLinkMicPresenter();
    }

    public boolean isConnecting(String userId) {
        return getLinkMicPresenter().isConnecting(userId);
    }

    public boolean isApplying(String userId) {
        return isInMicQueue(userId);
    }

    public boolean isInvited(String userId) {
        return getLinkMicPresenter().isInvited(userId);
    }
}
