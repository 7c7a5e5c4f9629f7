/*
 * Message bean holding systemText; binding from a protocol changes none of its fields.
 */
package com.cyvaza.baihe.message.bean;

import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheMsgProtocol;

public class ChatBaiheSystemBean extends ChatBaiheBaseBean {

    public String systemText;

    @Override
    public void bindProtocol(ChatBaiheMsgProtocol protocol) {

    }
}
