package com.cyvaza.live.sdk.base.ui.roomlist.model;

/**
 * A room of the JY live lists' room list answers, under the names the channel page reads: its
 * row kind ({@link #getType}) and room id. The room list presenter gives its rooms as this item.
 */
public class RoomItem extends com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomItem {

    public int getType() {
        return getItemType();
    }

    public void setType(int type) {
        setItemType(type);
    }

    public String getRoomId() {
        return getRoomInfo().getRoomId();
    }
}
