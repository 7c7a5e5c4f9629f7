/*
 * Builds the stop-chat payload, command 2006, sending uid and linkPath under the keys uid and
 * link_path. setParams must be called before putParams; until then both values are 0.
 */
package com.cyvaza.jychatmsg.request;

import com.cyvaza.framework.sockets.beans.SendNioData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:关闭聊天
 *
 */
public class StopChatSocketRequest extends SendNioData {

    private long uid;
    private int linkPath;

    public StopChatSocketRequest() {
    }

    public void setParams(long uid, int linkPath) {
        this.uid = uid;
        this.linkPath = linkPath;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("uid", this.uid);
        obj.put("link_path", this.linkPath);
    }

    @Override
    protected int getCmd() {
        return 2006;
    }

    @Override
    public String getMsgType() {
        return "";
    }
}
