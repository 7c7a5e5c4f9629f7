package com.cyvaza.baihe.message.helper;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

import com.cyvaza.baihe.message.utils.MessageTypeMapper;
import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheBean;

/**
 * A baihe socket message as a chat row and back: the socket's msgtype (text 0, image 1, voice 6,
 * 1004 a system note) as the chat kit's sent or received kinds. A sent message's answer (ack 1)
 * keeps its insk as the row's id and the peer (to) as receiver; a received one has its sender
 * (from) there, the peer whose chat it belongs to, and its session in the string ext.
 */
public class BaiheMessageConverter {

    public static CIM_ChatFields toChatFields(ChatBaiheBean bean) {
        CIM_ChatFields fields = new CIM_ChatFields();
        boolean received = bean.ack != 1;
        fields.setReceived(received);
        fields.setMessageId(received ? (bean.msgId == null || bean.msgId.isEmpty() ? String.valueOf(bean.ctime) : bean.msgId)
                : String.valueOf(bean.insk));
        fields.setMessageType(toChatType(bean.msgType, received));
        fields.setTime(bean.ctime);
        fields.setReceiverPushId(received ? bean.from : String.valueOf(bean.to));
        fields.setStringExt(bean.sessionId);
        fields.setStringExt1(bean.brandId);
        fields.setIntExt1(bean.isLock);
        fields.setHasRead(bean.isRead == 1);
        fields.setTextContent(bean.chatMsg);
        fields.setTextDisguiseContent(bean.chatMsg);
        if (bean.msgType == 1) {
            fields.setImageUrl(bean.chatMsg);
        } else if (bean.msgType == 6) {
            fields.setAttachmentUrl(bean.chatMsg);
        }
        fields.setMessageStatus(received ? CIM_ChatFields.STATUS_RECEIVE_SUCCESS : CIM_ChatFields.STATUS_SEND_SUCCESS);
        return fields;
    }

    static int toChatType(int msgType, boolean received) {
        switch (msgType) {
            case 1:
                return received ? CIM_ChatFields.TYPE_RECEIVED_IMAGE : CIM_ChatFields.TYPE_SEND_IMAGE;
            case 6:
                return received ? CIM_ChatFields.TYPE_RECEIVED_AUDIO : CIM_ChatFields.TYPE_SEND_AUDIO;
            case 1004:
                return CIM_ChatFields.TYPE_SYSTEM;
            default:
                return received ? CIM_ChatFields.TYPE_RECEIVED_TEXT : CIM_ChatFields.TYPE_SEND_TEXT;
        }
    }

    /** A chat row's kind as the socket's msgtype (a system note 1004). */
    public static int toBaiheMessageType(int messageType) {
        return messageType == CIM_ChatFields.TYPE_SYSTEM ? 1004 : MessageTypeMapper.toMsgType(messageType);
    }
}
