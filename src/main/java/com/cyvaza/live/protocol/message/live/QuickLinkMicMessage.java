package com.cyvaza.live.protocol.message.live;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.model.LiveUser;

import org.json.JSONObject;

/**
 * The quick link-mic message (code 1009) as the HN pages read it: its mode ("mode", 2: the sender
 * goes onto the mic of the message's room) and who sent it ("sender").
 */
public class QuickLinkMicMessage extends com.cyvaza.live.protocol.messages.linkmic.QuickLinkMicMessage {

    private int mode;
    public LiveUser sender;

    @Override
    public ProtocolMessage read(JSONObject json) {
        super.read(json);
        mode = json.optInt("mode");
        sender = readUser(json.optJSONObject("sender"));
        return this;
    }

    public int getMode() {
        return mode;
    }
}
