package com.cyvaza.live.sdk.base.ui.roomlist.bean;

/** A room of the room list presenters' answers: the live lists' {@link com.cyvaza.live.sdk.base.ui.common.bean.RoomItem}. */
public class RoomItem extends com.cyvaza.live.sdk.base.ui.common.bean.RoomItem {
}
