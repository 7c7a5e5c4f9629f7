package com.cyvaza.live.sdk.jy.ui.livelist;

import com.cyvaza.live.sdk.base.ui.roomlist.callback.RoomListCallback;

/** The sub page's first load: its rooms by its entrance (order source). */
class RoomListLoadListener implements Runnable {

    private final LiveRoomListSubFragment fragment;
    private final RoomListCallback callback;

    RoomListLoadListener(LiveRoomListSubFragment fragment, RoomListCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void run() {
        fragment.requestRoomsWithOrder();
    }
}
