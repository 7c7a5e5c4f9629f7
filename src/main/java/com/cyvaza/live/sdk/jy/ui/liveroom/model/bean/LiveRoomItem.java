package com.cyvaza.live.sdk.jy.ui.liveroom.model.bean;

/** One red point of the JY live list's buttons: its type (e.g. "10004", the sign-in) and count. */
public class LiveRoomItem {
    public String type;
    public int count;
}
