/*
 * Reads the session id from "sid" and the friend id from "fid" in the message body. It dispatches
 * nothing itself and reports its fixed action through getAction.
 */
package com.cyvaza.framework.sockets.protocols;

import org.json.JSONObject;

/**
 * 礼物互动提示
 */
public class GiftInteractProtocol extends SocketProtocol {
    private String action = "com.cyvaza.re.action.gift.interact";

    public long friendId;

    public String sessionId;

    /**
     * @param data 消息体
     */
    @Override
    public SocketProtocol parse(JSONObject data) {
        sessionId = data.optString("sid");
        friendId = data.optLong("fid");
        return this;
    }

    @Override
    public String getAction() {
        return action;
    }

}
