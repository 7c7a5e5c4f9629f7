package com.cyvaza.baihe.message.utils;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

/**
 * A chat message's kind (CIM_ChatFields types) as the baihe socket's msgtype: text 0, image 1,
 * voice 6 (the kinds ChatBaiheMsgProtocol reads back); other kinds go as text.
 */
public final class MessageTypeMapper {

    private MessageTypeMapper() {
    }

    public static int toMsgType(int messageType) {
        switch (messageType) {
            case CIM_ChatFields.TYPE_SEND_IMAGE:
            case CIM_ChatFields.TYPE_RECEIVED_IMAGE:
                return 1;
            case CIM_ChatFields.TYPE_SEND_AUDIO:
            case CIM_ChatFields.TYPE_RECEIVED_AUDIO:
                return 6;
            default:
                return 0;
        }
    }
}
