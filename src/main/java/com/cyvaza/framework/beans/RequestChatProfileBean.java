/*
 * Builds socket command 2007, which asks for chat profiles of a list of uids. setRequestParams
 * stores the uids and the unlock flag. putParams reads both when it fills the JSON, so they must
 * be set before it runs.
 */
package com.cyvaza.framework.beans;

import com.cyvaza.framework.db.data.Conversation;
import com.cyvaza.framework.sockets.beans.SendNioData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求聊天与互动人信息
 */

public class RequestChatProfileBean extends SendNioData {

    /**要请求的用户的id*/
    private List<Long> uidList;

    /**解锁标记*/
    private int unlockFlag = 0;

    public ArrayList<Conversation> conversations;

    /**请求类型*/
    public int requestType = 1;


    public void setRequestParams(List<Long> uidList, int unlockFlag) {
        this.uidList = uidList;
        this.unlockFlag = unlockFlag;
    }

    @Override
    protected void putParams(JSONObject data) throws JSONException {
        data.put("cmd",2007);

        data.put("unlock", unlockFlag);

        // The uids array is left out when the list is null or empty, while unlock is always
        // written, 0 by default.
        if (uidList != null && !uidList.isEmpty()) {
            JSONArray jsonArray = new JSONArray(uidList);
            data.put("uids", jsonArray);
        }
    }

    @Override
    protected int getCmd() {
        return 2007;
    }

    @Override
    public String getMsgType() {
        return "com.cyvaza.re.action.requestprofile";
    }

}
