package com.cyvaza.live.sdk.base.ui.roomlist.callback;

import com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomItem;
import com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomListResult;

import org.json.JSONObject;

import java.util.List;

/**
 * What a room list page hears from its presenter. The HN lists hear it under the first names, the
 * JY list (LiveRoomListSubFragment) under the onRoomList* names, the JY channel page
 * (LiveRoomListChannelFragment) with the answer's model types; each page takes those it names.
 */
public interface RoomListCallback {

    /** The page came back with no rooms. */
    default void onPageLoaded() {
    }

    /** A page of rooms, and the cursor of the next. */
    default void onDataLoaded(RoomListResult result, String cursor, List<RoomItem> list) {
    }

    default void onLoadError(RoomListResult result) {
    }

    void onJsonReceived(JSONObject json);

    default void onItemChanged(RoomItem item) {
    }

    void setOrderSource(String orderSource);

    /** A page of rooms, and the page mark of the next. */
    default void onRoomListLoaded(RoomListResult result, String pageMark, List<RoomItem> list) {
    }

    /** The page came back with no rooms. */
    default void onRoomListEmpty(RoomListResult result) {
    }

    /** The list could not be loaded. */
    default void onRoomListLoadEnd() {
    }

    /** A row the server puts at the list's top (the official service's). */
    default void onRoomItemInserted(RoomItem item) {
    }

    /** The channel page's names: a page of rooms and the request time of the next. */
    default void onRoomListLoaded(com.cyvaza.live.sdk.base.ui.roomlist.model.RoomListResult result, String requestTime,
                                  List<com.cyvaza.live.sdk.base.ui.roomlist.model.RoomItem> list) {
    }

    default void onRoomListEmpty(com.cyvaza.live.sdk.base.ui.roomlist.model.RoomListResult result) {
    }

    default void onRefreshEnd() {
    }

    default void onRoomItemAdded(com.cyvaza.live.sdk.base.ui.roomlist.model.RoomItem item) {
    }
}
