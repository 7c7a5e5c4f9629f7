package com.cyvaza.live.sdk.base.ui.livelist.model;

/** A room of the JY live list's rows: the live lists' {@link com.cyvaza.live.sdk.base.ui.common.bean.RoomItem}. */
public class RoomItem extends com.cyvaza.live.sdk.base.ui.common.bean.RoomItem {
}
