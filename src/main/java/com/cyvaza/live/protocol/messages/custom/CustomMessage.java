package com.cyvaza.live.protocol.messages.custom;

/**
 * The live IM's custom message ({@link com.cyvaza.live.protocol.im.message.CustomMessage}) under the
 * name the HN room page takes it by, its type read as the message's scope (1: a room).
 */
public class CustomMessage extends com.cyvaza.live.protocol.im.message.CustomMessage {

    public int scopeType;

    public CustomMessage(com.cyvaza.live.protocol.im.message.CustomMessage message) {
        type = message.type;
        scopeType = message.type;
        roomId = message.roomId;
        content = message.content;
    }
}
