package com.cyvaza.live.protocol.messages.custom;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.model.LiveUser;

import org.json.JSONObject;

/**
 * The answer of one user to a lovers' certification (code 1021), with the statuses of
 * {@link CertMatchMessage}: the user ("user") and the text that goes with it ("extra").
 */
public class CertRefuseMessage extends ProtocolMessage {

    public static final int CODE = 1021;

    public static final int STATUS_APPLY = CertMatchMessage.STATUS_APPLY;
    public static final int STATUS_INVITED = CertMatchMessage.STATUS_INVITED;
    public static final int STATUS_AGREED = CertMatchMessage.STATUS_AGREED;
    public static final int STATUS_REFUSED = CertMatchMessage.STATUS_REFUSED;

    public int status;
    public LiveUser user;
    public String extra;

    public CertRefuseMessage() {
        super(TYPE_USER_LIST, null);
    }

    @Override
    public ProtocolMessage read(JSONObject json) {
        super.read(json);
        status = json.optInt("status");
        user = readUser(json.optJSONObject("user"));
        extra = json.optString("extra", "");
        return this;
    }
}
