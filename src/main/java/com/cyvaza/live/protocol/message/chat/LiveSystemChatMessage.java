package com.cyvaza.live.protocol.message.chat;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.model.RichTextMsg;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A system line of a live room (a notice): its rich-text pieces in order.
 */
public class LiveSystemChatMessage extends ProtocolMessage {

    /** A system line (a notice of the room). */
    public static final int TYPE_SYSTEM_CHAT = 10;

    public ArrayList<RichTextMsg> richTextMsgs = new ArrayList<>();

    public LiveSystemChatMessage(String roomId) {
        super(TYPE_SYSTEM_CHAT, roomId);
    }

    /** A system line of the pieces of a JSON array (each as {@link RichTextMsg} reads one). */
    public static LiveSystemChatMessage fromPieces(String roomId, JSONArray pieces) {
        LiveSystemChatMessage message = new LiveSystemChatMessage(roomId);
        for (int i = 0; pieces != null && i < pieces.length(); i++) {
            if (pieces.optJSONObject(i) != null) {
                message.richTextMsgs.add(new RichTextMsg(pieces.optJSONObject(i)));
            }
        }
        return message;
    }
}
