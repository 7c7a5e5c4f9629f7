/*
 * Builds the mark-as-read payload, command 2010, from the uid, ctime and msgId given to setParams,
 * which must be called before putParams.
 */
package com.cyvaza.jychatmsg.request;

import com.cyvaza.framework.sockets.beans.SendNioData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:消息已读
 *
 */
public class SetMsgReadSocketRequest extends SendNioData {

    private long uid;

    private long ctime;

    private String msgId;

    public SetMsgReadSocketRequest() {
    }

    public void setParams(long uid, long ctime, String msgId) {
        this.uid = uid;
        // Integer division by 1000 drops the remainder, so for example 1699 becomes 1.
        this.ctime = ctime / 1000;
        this.msgId = msgId;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("uid", this.uid);
        obj.put("ctime", this.ctime);
        // org.json's put removes the key for a null value, so a null msgId leaves msgId out of the
        // payload.
        obj.put("msgId", this.msgId);
    }

    @Override
    protected int getCmd() {
        return 2010;
    }

    @Override
    public String getMsgType() {
        return null;
    }
}
