/*
 * Parses a group announcement into its command, room id and text; a missing cmd or roomid gives 0
 * and a missing msg an empty string.
 */
package com.cyvaza.framework.sockets.protocols.group;

import com.cyvaza.framework.sockets.protocols.SocketProtocol;

import org.json.JSONObject;

/**
 * 职责：群组，公告协议
 */

public class ChatGroupNoticeProtocol extends SocketProtocol {

    private String action = "com.cyvaza.re.action.group.notice";

    public int cmd;
    public long roomId;
    // 消息文字
    public String message;


    @Override
    public SocketProtocol parse(JSONObject object) {
        this.cmd        = object.optInt("cmd");
        this.roomId     = object.optLong("roomid");
        this.message    = object.optString("msg");
        return this;
    }

    @Override
    public String getAction() {
        return this.action;
    }
}
