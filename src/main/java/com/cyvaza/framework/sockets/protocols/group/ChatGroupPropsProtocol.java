/*
 * Parses a group prop-use message: command and room id from the top level, prop id and GIF URL
 * from the nested prop object, and the two user ids from fromuser and touser.
 */
package com.cyvaza.framework.sockets.protocols.group;

import com.cyvaza.framework.sockets.protocols.SocketProtocol;

import org.json.JSONObject;

/**
 * 职责：群组，道具协议
 */

public class ChatGroupPropsProtocol extends SocketProtocol {

    private String action = "com.cyvaza.re.action.use.prop";

    public int command;
    public long roomId;
    public String propId;
    public String propGifUrl;
    public long fromUserId;
    public long toUserId;


    @Override
    public SocketProtocol parse(JSONObject object) {
        this.command = object.optInt("cmd");
        this.roomId = object.optLong("roomid");
        // prop, fromuser and touser must all be present as objects, because optJSONObject gives
        // null for a missing key and each result is used without a check.
        JSONObject prop = object.optJSONObject("prop");
        this.propId = prop.optString("pid");
        this.propGifUrl = prop.optString("gifurl");
        this.fromUserId = object.optJSONObject("fromuser").optLong("uid");
        this.toUserId = object.optJSONObject("touser").optLong("uid");
        return this;
    }

    @Override
    public String getAction() {
        return this.action;
    }

}
