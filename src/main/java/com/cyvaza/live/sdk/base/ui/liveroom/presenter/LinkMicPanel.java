package com.cyvaza.live.sdk.base.ui.liveroom.presenter;

import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;

/**
 * The room presenter that the room fragments create (the link-mic rooms' presenters extend it).
 */
public class LinkMicPanel extends LiveRoomPresenter {

    public LinkMicPanel(LiveRoomConfig config) {
        super(config);
    }
}
