package com.cyvaza.live.sdk.base.ui.roomlist.bean;

import org.json.JSONObject;

/** A room list answer as the backend gave it: its code, message and data. */
public class RoomListResult {

    private final JSONObject answer;

    public RoomListResult() {
        this(null);
    }

    public RoomListResult(JSONObject answer) {
        this.answer = answer == null ? new JSONObject() : answer;
    }

    public JSONObject getAnswer() {
        return answer;
    }

    public String getMessage() {
        return answer.optString("msg");
    }
}
