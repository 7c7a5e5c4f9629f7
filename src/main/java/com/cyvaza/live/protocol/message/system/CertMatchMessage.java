package com.cyvaza.live.protocol.message.system;

import com.cyvaza.live.protocol.message.ProtocolMessage;

import org.json.JSONObject;

/**
 * The HN pages' notice of a lovers' certification offered (code 1022): its step ("actionType", one of the four
 * ACTION_TYPE_*), the other user ("targetId", "targetName") and its flag.
 */
public class CertMatchMessage extends com.cyvaza.live.protocol.messages.custom.CertMatchMessage {

    public static final int ACTION_TYPE_ONE = 1;
    public static final int ACTION_TYPE_TWO = 2;
    public static final int ACTION_TYPE_THREE = 3;
    public static final int ACTION_TYPE_FOUR = 4;

    public int actionType;
    public String targetId;
    public String targetName;
    public String flag;

    @Override
    public ProtocolMessage read(JSONObject json) {
        super.read(json);
        actionType = json.optInt("actionType");
        targetId = json.optString("targetId", null);
        targetName = json.optString("targetName", "");
        flag = json.optString("flag", null);
        return this;
    }
}
