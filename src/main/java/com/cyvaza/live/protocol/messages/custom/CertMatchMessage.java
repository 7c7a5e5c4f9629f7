package com.cyvaza.live.protocol.messages.custom;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.model.LiveUser;

import org.json.JSONObject;

/**
 * A lovers' certification between two users of a room (code 1022): its status (applied, invited,
 * agreed, refused), the pair ("leftUser", "rightUser") and the text that goes with it ("extra").
 */
public class CertMatchMessage extends ProtocolMessage {

    public static final int CODE = 1022;

    public static final int STATUS_APPLY = 1;
    public static final int STATUS_INVITED = 2;
    public static final int STATUS_AGREED = 3;
    public static final int STATUS_REFUSED = 4;

    public int status;
    public LiveUser leftUser;
    public LiveUser rightUser;
    public String extra;

    public CertMatchMessage() {
        super(TYPE_USER_LIST, null);
    }

    @Override
    public ProtocolMessage read(JSONObject json) {
        super.read(json);
        status = json.optInt("status");
        leftUser = readUser(json.optJSONObject("leftUser"));
        rightUser = readUser(json.optJSONObject("rightUser"));
        extra = json.optString("extra", "");
        return this;
    }
}
