package com.cyvaza.live.sdk.base.ui.model.list;

/** A room of the JY live list's matchmaker and official service rows: the live lists' room item. */
public class RoomItem extends com.cyvaza.live.sdk.base.ui.livelist.model.RoomItem {
}
