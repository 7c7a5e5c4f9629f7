package com.cyvaza.live.protocol.message.custom;

import org.json.JSONObject;

/**
 * The live IM's custom message ({@link com.cyvaza.live.protocol.im.message.CustomMessage}) under the
 * name the JY pages (JYBaseActivity) take it by. Every protocol message of the room
 * ({@link com.cyvaza.live.protocol.message.ProtocolMessage}) is one, as the pages that hear the
 * control message 1013 take the parsed message for it: its state ("state", e.g. "s6": a layer of the
 * interaction records is lifted; the pages read it as state, sendType or subType) and its control
 * type ("controlType": 1 blocks a flash chat's records, 2 unblocks them).
 */
public class CustomMessage extends com.cyvaza.live.protocol.im.message.CustomMessage {

    public String state = "";
    public String sendType = "";
    public String subType = "";
    public int controlType;

    protected CustomMessage() {
    }

    public CustomMessage(com.cyvaza.live.protocol.im.message.CustomMessage message) {
        type = message.type;
        roomId = message.roomId;
        content = message.content;
        if (content != null) {
            readControl(content);
        }
    }

    /** Reads the control fields of the message's JSON. */
    protected void readControl(JSONObject json) {
        state = json.optString("state");
        sendType = state;
        subType = state;
        controlType = json.optInt("controlType");
    }
}
