package com.cyvaza.sdk.flash.history.entity;

import org.json.JSONObject;

/** A flash chat record as the page's presenter hands it on; the row reads it as the bean. */
public class ChatRecordData extends com.cyvaza.sdk.flash.history.bean.ChatRecordData {

    public ChatRecordData(JSONObject json) {
        super(json);
    }
}
