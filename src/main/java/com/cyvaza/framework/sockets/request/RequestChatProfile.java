/*
 * Builds the JSON body of a socket request with command 2007. setParams stores a uid list and an
 * unlock flag, and putParams later writes them under the keys cmd, unlock and uids. getCmd returns
 * the same command number that is written into the body.
 */
package com.cyvaza.framework.sockets.request;

import com.cyvaza.framework.sockets.beans.SendNioData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :获取个人信息
 */
public class RequestChatProfile extends SendNioData {
    private List<Long> uids;
    private int unlockFlag = 0;

    public void setParams(List<Long> uids,int unlockFlag){
        this.uids = uids;
        this.unlockFlag = unlockFlag;
    }

    @Override
    protected int getCmd() {
        return 2007;
    }

    @Override
    protected void putParams(JSONObject json) throws JSONException {
        json.put("cmd", 2007);
        json.put("unlock", this.unlockFlag);
        // A null or empty list leaves the uids key out entirely rather than sending an empty
        // array.
        if (uids != null  && !uids.isEmpty()){
            json.put("uids",new JSONArray(this.uids));
        }
    }

    @Override
    public String getMsgType() {
        return "action.brocast.request.chat.profile";
    }
}
