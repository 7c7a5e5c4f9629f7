package com.cyvaza.youplus.im.nio;

import com.cyvaza.framework.sockets.beans.SendNioData;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

/**
 * A youplus text message on the chat socket (cmd 2040): the receiver, the text, the message id as
 * "insk", the pay flag and the page source.
 */
public class UplusChatSendNio extends SendNioData {

    private final CIM_ChatFields fields;
    private final int pay;
    private final int src;

    public UplusChatSendNio(CIM_ChatFields fields, int pay, int src) {
        this.fields = fields;
        this.pay = pay;
        this.src = src;
    }

    @Override
    protected int getCmd() {
        return 2040;
    }

    @Override
    protected void putParams(JSONObject args) throws JSONException {
        args.put("to", fields.getReceiverPushId());
        args.put("chatmsg", fields.getTextContent());
        args.put("insk", fields.getMessageId());
        args.put("pay", pay);
        args.put("msgtype", 0);
        args.put("src", src);
        args.put("brandID", "");
        args.put("ext", "");
    }

    @Override
    public String getMsgType() {
        return "uplus_chat_send";
    }
}
