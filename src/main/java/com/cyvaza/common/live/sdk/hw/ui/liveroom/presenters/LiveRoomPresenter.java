package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters;

import com.cyvaza.common.live.sdk.hw.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger.link.LinkTriggerListView;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;

/**
 * The HW room's presenter: the room (stream, users, leaving) of the base room; on entering, the
 * room becomes the current one and the trigger bar is filled from the room's theme.
 */
public class LiveRoomPresenter extends com.cyvaza.live.sdk.base.ui.liveroom.presenter.LiveRoomPresenter {

    private final LinkTriggerListView triggerListView = new LinkTriggerListView(this);

    public LiveRoomPresenter(LiveRoomConfig config) {
        super(config);
    }

    public LiveRoomFragment getFragment() {
        return config.getLiveRoomFragment();
    }

    @Override
    public void initRoom(String roomId, int roomType) {
        super.initRoom(roomId, roomType);
        LiveRoomManager.getInstance().setCurrentRoom(getRoomInfo());
        triggerListView.fillTriggerLayout();
    }

    @Override
    public void leaveRoom() {
        LiveRoomManager.getInstance().setCurrentRoom(null);
        super.leaveRoom();
    }
}
