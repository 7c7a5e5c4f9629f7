package com.cyvaza.live.protocol.message.room;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.model.LiveUser;

/**
 * A user came into the room (its chat's "… 来了" line).
 */
public class LiveUserEnterChatMessage extends ProtocolMessage {

    /** A room-entry line. */
    public static final int TYPE_USER_ENTER = 14;

    public LiveUser user;

    public LiveUserEnterChatMessage(String roomId, LiveUser user) {
        super(TYPE_USER_ENTER, roomId);
        this.user = user;
    }
}
