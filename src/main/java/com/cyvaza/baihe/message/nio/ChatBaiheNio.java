/*
 * Builds the JSON body of an outgoing chat message from a CIM_ChatFields instance, filling the
 * receiver, text, message id, mapped message type and brand fields, and reports command 2033 with
 * no message type.
 */
package com.cyvaza.baihe.message.nio;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.baihe.message.utils.MessageTypeMapper;
import com.cyvaza.framework.sockets.beans.SendNioData;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatBaiheNio extends SendNioData {

    private CIM_ChatFields chatFields;

    public ChatBaiheNio(CIM_ChatFields fields, int gender, int type) {
        chatFields = fields;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        // The receiver is addressed by its push id, and the message id goes out under the key
        // insk.
        obj.put("to", chatFields.getReceiverPushId());
        obj.put("chatmsg", chatFields.getTextContent());
        obj.put("insk", chatFields.getMessageId());
        obj.put("pay", 1);
        // The chat-level message type is converted to its wire value by MessageTypeMapper rather
        // than sent as is.
        obj.put("msgtype", MessageTypeMapper.toMsgType(chatFields.getMessageType()));
        obj.put("src", 0);
        obj.put("brandID", chatFields.getIntExt());
        if (!StringUtils.isEmpty("")) {
            obj.put("ext", "");
        }
        Logger.log("Coder", "ChatBaiheNio.addSendDataParam=" + obj.toString());
    }

    @Override
    public String getMsgType() {
        // SendNio没有msg_type这个参数
        return null;
    }

    @Override
    protected int getCmd() {
        return 2033;
    }
}
