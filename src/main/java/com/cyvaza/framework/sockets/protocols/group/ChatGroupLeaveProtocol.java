/*
 * Holds who left which group room, filled either from server JSON by parse or directly through
 * setLeaveInfo.
 */
package com.cyvaza.framework.sockets.protocols.group;

import com.cyvaza.framework.sockets.protocols.SocketProtocol;

import org.json.JSONObject;

/**
 * 职责：群组，用户离开
 */

public class ChatGroupLeaveProtocol extends SocketProtocol {

    private String action = "com.cyvaza.re.action.group.leave";

    public long roomId;
    public String message;
    public long leaveUid;


    /**
     * Sets roomId and leaveUid from the arguments; message is left unchanged.
     */
    public void setLeaveInfo(long roomId, long joinUid) {
        this.roomId = roomId;
        this.leaveUid = joinUid;
    }

    @Override
    public SocketProtocol parse(JSONObject object) {
        this.roomId = object.optLong("roomid");
        this.message = object.optString("msg");
        // leaveuser must be present as a nested object, since its uid is read without a null
        // check.
        this.leaveUid = object.optJSONObject("leaveuser").optLong("uid");
        return this;
    }

    @Override
    public String getAction() {
        return this.action;
    }

}
