package com.cyvaza.live.sdk.jy.ui.liveroom.presenter;

import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LinkMicPanel;

/**
 * The presenter of the JY room (the gift panels cast the room presenter to it).
 */
public class JYLiveRoomPresenter extends LinkMicPanel {

    public JYLiveRoomPresenter(LiveRoomConfig config) {
        super(config);
    }
}
