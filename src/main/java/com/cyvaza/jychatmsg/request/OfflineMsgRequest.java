/*
 * Builds the deprecated offline-message pull payload, command 2001, and also writes cmd 2001 into
 * the JSON itself. setParams must run before putParams; it stores uid and divides updateTime by
 * 1000 with truncation, keeping the seconds value.
 */
package com.cyvaza.jychatmsg.request;

import com.cyvaza.framework.sockets.beans.SendNioData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:拉取离线消息
 *
 */
@Deprecated
public class OfflineMsgRequest extends SendNioData
{
    private long uid;
    private int before;
    public int flag = 1;
    /** 秒 */
    private long updateTime;

    public OfflineMsgRequest()
    {
    }

    public void setParams(long uid, int before, long updateTime)
    {
        this.before = before;
        this.updateTime = updateTime / 1000;
        if (updateTime == 0)
        {
            this.before = 1;
        }
        this.uid = uid;

    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException
    {
        obj.put("cmd", 2001);
        obj.put("uid", this.uid);
        obj.put("updateTime", this.updateTime);
        // The test uses the stored seconds value, so an input of 1 to 999 also becomes 0. For
        // example, 500 gives updateTime 0 and sends before as 1, whatever before was passed.
        if (this.updateTime == 0)
        {
            obj.put("before", 1);
        }
        else
        {
            obj.put("before", this.before);
        }
    }

    @Override
    protected int getCmd()
    {
        return 2001;
    }

    @Override
    public String getMsgType()
    {
        return "com.cyvaza.re.action.uidofflinemsg";
    }

}
