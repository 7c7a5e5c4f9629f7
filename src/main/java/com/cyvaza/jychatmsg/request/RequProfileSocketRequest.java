/*
 * Builds the user-information request, command 2007, from the uid list and unlock value given to
 * setData. unlock is sent as 0 until setData sets it.
 */
package com.cyvaza.jychatmsg.request;

import com.cyvaza.framework.db.data.Conversation;
import com.cyvaza.framework.sockets.beans.SendNioData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:请求用户信息
 *
 */
public class RequProfileSocketRequest extends SendNioData {

    public int flag = 1;

    public ArrayList<Conversation> conversations;

    private int unlock = 0;

    private List<Long> uids;

    public RequProfileSocketRequest() {
    }

    public void setData(List<Long> uids, int unlock) {
        this.uids = uids;
        this.unlock = unlock;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("unlock", unlock);

        // uids is omitted when the list is null or empty. setData keeps the list object itself, so
        // its contents are read only when putParams builds the JSONArray.
        if (uids != null && !uids.isEmpty()) {
            obj.put("uids", new JSONArray(uids));
        }
    }

    @Override
    protected int getCmd() {
        return 2007;
    }

    @Override
    public String getMsgType() {
        return null;
    }
}
