package com.cyvaza.live.sdk.base.ui.liveroom.interfaces;

/**
 * A page that is in a live room and tells which (the room dialogs send it with their requests).
 */
public interface LiveRoomInfoProvider {

    String getRoomId();
}
