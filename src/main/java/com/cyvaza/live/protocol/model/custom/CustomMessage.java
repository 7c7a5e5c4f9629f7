package com.cyvaza.live.protocol.model.custom;

/**
 * The live IM's custom message ({@link com.cyvaza.live.protocol.im.message.CustomMessage}) under the
 * name the live pages' base (BaseActivity) takes it by.
 */
public class CustomMessage extends com.cyvaza.live.protocol.im.message.CustomMessage {

    public CustomMessage(com.cyvaza.live.protocol.im.message.CustomMessage message) {
        type = message.type;
        roomId = message.roomId;
        content = message.content;
    }
}
