package com.cyvaza.live.protocol;

import com.cyvaza.live.protocol.message.ProtocolMessage;

import org.json.JSONObject;

/**
 * Makes the room's protocol messages from what the IM channel broadcasts.
 */
public class LiveMessageFactory {

    /** The message in a custom broadcast's JSON text; null when the text is no JSON object. */
    public static ProtocolMessage createCustomMessage(String content) {
        try {
            return ProtocolMessage.fromJson(new JSONObject(content));
        } catch (Exception e) {
            return null;
        }
    }

    public static ProtocolMessage createRoomDeletedMessage(String roomId) {
        return new ProtocolMessage(ProtocolMessage.TYPE_ROOM_DELETED, roomId);
    }

    public static ProtocolMessage createKickedOutMessage(String roomId) {
        return new ProtocolMessage(ProtocolMessage.TYPE_KICKED_OUT, roomId);
    }
}
