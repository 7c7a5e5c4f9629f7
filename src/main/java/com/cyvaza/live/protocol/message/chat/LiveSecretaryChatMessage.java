package com.cyvaza.live.protocol.message.chat;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.model.RichTextMsg;

import java.util.ArrayList;

/**
 * A line of the room's secretary (its notes to the user): its rich-text pieces in order.
 */
public class LiveSecretaryChatMessage extends ProtocolMessage {

    /** A secretary line. */
    public static final int TYPE_SECRETARY_CHAT = 13;

    public ArrayList<RichTextMsg> richTextMsgs = new ArrayList<>();

    public LiveSecretaryChatMessage(String roomId) {
        super(TYPE_SECRETARY_CHAT, roomId);
    }
}
