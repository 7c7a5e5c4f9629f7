package com.cyvaza.live.protocol.message.chat;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.model.LiveUser;

/**
 * A user's chat line in a live room: who sent it and what it says.
 */
public class LiveUserChatMessage extends ProtocolMessage {

    /** A user's chat line (the room's chat rows tell it from a system line by this type). */
    public static final int TYPE_USER_CHAT = 11;

    public LiveUser sender;
    public String content;

    public LiveUserChatMessage(String roomId, LiveUser sender, String content) {
        super(TYPE_USER_CHAT, roomId);
        this.sender = sender;
        this.content = content;
    }
}
