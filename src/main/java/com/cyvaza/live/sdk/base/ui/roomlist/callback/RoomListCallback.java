package com.cyvaza.live.sdk.base.ui.roomlist.callback;

import com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomItem;
import com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomListResult;

import org.json.JSONObject;

import java.util.List;

/** What a room list page hears from its presenter. */
public interface RoomListCallback {

    /** The page came back with no rooms. */
    void onPageLoaded();

    /** A page of rooms, and the cursor of the next. */
    void onDataLoaded(RoomListResult result, String cursor, List<RoomItem> list);

    void onLoadError(RoomListResult result);

    void onJsonReceived(JSONObject json);

    void onItemChanged(RoomItem item);

    void setOrderSource(String orderSource);
}
