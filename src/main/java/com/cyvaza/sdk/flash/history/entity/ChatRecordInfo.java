package com.cyvaza.sdk.flash.history.entity;

import org.json.JSONObject;

/**
 * The record page's state from the backend: whether the records are open to the user ("blocked":
 * no hint layer over the list) and the id that the hint layer names ("0": none kept back).
 */
public class ChatRecordInfo {

    private final boolean blocked;
    private final String recordId;

    public ChatRecordInfo(JSONObject json) {
        blocked = json.optInt("blocked") == 1;
        recordId = json.optString("recordId", "0");
    }

    public boolean isBlocked() {
        return blocked;
    }

    public String getRecordId() {
        return recordId;
    }
}
