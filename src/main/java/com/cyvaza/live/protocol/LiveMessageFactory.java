package com.cyvaza.live.protocol;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.messages.custom.CertMatchMessage;
import com.cyvaza.live.protocol.messages.custom.CertRefuseMessage;
import com.cyvaza.live.protocol.messages.linkmic.QuickLinkMicMessage;

import org.json.JSONObject;

/**
 * Makes the room's protocol messages from what the IM channel broadcasts.
 */
public class LiveMessageFactory {

    /**
     * The message in a custom broadcast's JSON text, of its own kind for the codes that have one;
     * null when the text is no JSON object.
     */
    public static ProtocolMessage createCustomMessage(String content) {
        try {
            JSONObject json = new JSONObject(content);
            switch (json.optInt("code")) {
                case QuickLinkMicMessage.CODE:
                    return new QuickLinkMicMessage().read(json);
                case CertMatchMessage.CODE:
                    return new CertMatchMessage().read(json);
                case CertRefuseMessage.CODE:
                    return new CertRefuseMessage().read(json);
                default:
                    return ProtocolMessage.fromJson(json);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** A custom broadcast's message, as {@link #createCustomMessage} reads it. */
    public static ProtocolMessage parse(String content) {
        return createCustomMessage(content);
    }

    public static ProtocolMessage parseMessage(String content) {
        return createCustomMessage(content);
    }

    public static ProtocolMessage createRoomDeletedMessage(String roomId) {
        return new ProtocolMessage(ProtocolMessage.TYPE_ROOM_DELETED, roomId);
    }

    public static ProtocolMessage createKickedOutMessage(String roomId) {
        return new ProtocolMessage(ProtocolMessage.TYPE_KICKED_OUT, roomId);
    }
}
