/*
 * Builds the start-chat payload, command 2005, sending uid and linkPath under the keys uid and
 * link_path. setParams must be called before putParams; until then both values are 0.
 */
package com.cyvaza.jychatmsg.request;

import com.cyvaza.framework.sockets.beans.SendNioData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:开启聊天
 *
 */
public class StartChatSocketRequest extends SendNioData {

    private long uid;

    private int linkPath;

    public StartChatSocketRequest() {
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
        return 2005;
    }

    @Override
    public String getMsgType() {
        return "";
    }
}
