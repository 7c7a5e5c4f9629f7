/*
 * Group destroy message whose parse reads nothing from the JSON and simply returns the instance.
 */
package com.cyvaza.framework.sockets.protocols.group;

import com.cyvaza.framework.sockets.protocols.SocketProtocol;

import org.json.JSONObject;

/**
 * 职责：群组销毁
 */

public class ChatGroupDestroyProtocol extends SocketProtocol {


    @Override
    public SocketProtocol parse(JSONObject object) {
        return this;
    }

}
