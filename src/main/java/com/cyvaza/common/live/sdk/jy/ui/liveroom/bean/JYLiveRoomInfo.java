package com.cyvaza.common.live.sdk.jy.ui.liveroom.bean;

import java.io.Serializable;

/**
 * A live room as the room lists and the advert beans carry it.
 */
public class JYLiveRoomInfo implements Serializable {

    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
