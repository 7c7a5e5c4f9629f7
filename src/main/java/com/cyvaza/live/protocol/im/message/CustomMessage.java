package com.cyvaza.live.protocol.im.message;

import org.json.JSONObject;

/**
 * A custom message of the live room's IM channel, offered to the page in front
 * (JY_Activity.canHandleMessage, the live room's BaseActivity.onCustomMessage): its type (1: a
 * room to open), the room it names and its whole JSON.
 */
public class CustomMessage {

    public int type;
    public String roomId;
    public JSONObject content;

    public CustomMessage() {
    }

    /** Reads "type" and "roomId" of the message's JSON text; text that is no JSON leaves both empty. */
    public CustomMessage(String json) {
        try {
            content = new JSONObject(json);
            type = content.optInt("type");
            roomId = content.optString("roomId", null);
        } catch (Exception e) {
            content = new JSONObject();
        }
    }
}
