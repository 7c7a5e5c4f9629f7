package com.cyvaza.common.live.sdk.hw.ui.liveroom.manager;

import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LiveRoomPresenter.RoomInfo;

/**
 * Holds the HW room that is entered now (null when none).
 */
public class LiveRoomManager {

    private static final LiveRoomManager INSTANCE = new LiveRoomManager();

    private RoomInfo currentRoom;

    public static LiveRoomManager getInstance() {
        return INSTANCE;
    }

    public RoomInfo getCurrentRoom() {
        return currentRoom;
    }

    public void setCurrentRoom(RoomInfo room) {
        currentRoom = room;
    }
}
