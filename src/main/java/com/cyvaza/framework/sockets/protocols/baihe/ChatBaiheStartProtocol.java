/*
 * Reads the session id and clean count from a chat start reply and logs the raw JSON under the
 * Coder tag; a missing sessionID gives an empty string and a missing cleancount gives 0.
 */
package com.cyvaza.framework.sockets.protocols.baihe;

import syvelio.mage.log.Logger;

import com.cyvaza.framework.sockets.protocols.SocketProtocol;

import org.json.JSONObject;

/**
 * 发起聊天协议
 */
public class ChatBaiheStartProtocol extends SocketProtocol {
    private String action = "com.cyvaza.action.baihe.chat.start";

    public String sessionId;
    public int cleanCount;

    @Override
    public String getAction() {
        return this.action;
    }

    @Override
    public SocketProtocol parse(JSONObject object) {
        Logger.printWithTag("Coder", "ChatBaiheStartProtocol.getResponseObj=" + object.toString());
        sessionId = object.optString("sessionID");
        cleanCount = object.optInt("cleancount");
        return this;
    }
}
