package com.cyvaza.live.protocol.messages.linkmic;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.model.LiveUser;

import org.json.JSONObject;

/**
 * A quick link-mic message (code 1009): its action (2: the user is invited onto the mic of the
 * message's room) and the user it is about ("user").
 */
public class QuickLinkMicMessage extends ProtocolMessage {

    public static final int CODE = 1009;

    private int action;
    public LiveUser user;

    public QuickLinkMicMessage() {
        super(TYPE_USER_LIST, null);
    }

    @Override
    public ProtocolMessage read(JSONObject json) {
        super.read(json);
        action = json.optInt("action");
        user = readUser(json.optJSONObject("user"));
        return this;
    }

    public int getAction() {
        return action;
    }
}
