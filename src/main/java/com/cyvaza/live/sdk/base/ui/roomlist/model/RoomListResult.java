package com.cyvaza.live.sdk.base.ui.roomlist.model;

import org.json.JSONObject;

/** A room list answer as the JY channel page reads it: also the channel's title. */
public class RoomListResult extends com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomListResult {

    public RoomListResult() {
        this(null);
    }

    public RoomListResult(JSONObject answer) {
        super(answer);
    }

    public String getTitle() {
        JSONObject data = getAnswer().optJSONObject("data");
        return data == null ? "" : data.optString("title");
    }
}
