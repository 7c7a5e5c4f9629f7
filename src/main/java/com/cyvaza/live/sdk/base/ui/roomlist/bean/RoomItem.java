package com.cyvaza.live.sdk.base.ui.roomlist.bean;

/** A room of the room list presenters' answers: the live lists' room item, as each list's rows name it. */
public class RoomItem extends com.cyvaza.live.sdk.base.ui.model.list.RoomItem {
}
