package com.cyvaza.common.live.sdk.jy.ui.framework.callback;

import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;

import java.util.ArrayList;

/**
 * {@link com.cyvaza.common.live.sdk.jy.ui.framework.listener.RoomListListener} under the package and
 * the callback name the sign-in presenter uses: the rooms of the answer go to onRoomListReceived.
 */
public abstract class RoomListListener extends com.cyvaza.common.live.sdk.jy.ui.framework.listener.RoomListListener {

    public abstract void onRoomListReceived(ArrayList<JYLiveRoomInfo> roomInfoList);

    @Override
    public void onRoomListLoaded(ArrayList<JYLiveRoomInfo> rooms) {
        onRoomListReceived(rooms);
    }
}
