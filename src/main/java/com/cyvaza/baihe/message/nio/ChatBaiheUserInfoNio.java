/*
 * Builds a user-info request for a batch of user ids and brand ids plus an unlock flag, and sends
 * it as command 2034.
 */
package com.cyvaza.baihe.message.nio;

import com.cyvaza.framework.sockets.beans.SendNioData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatBaiheUserInfoNio extends SendNioData {

    private List<Long> uids;          // 用户id
    private List<String> brandIds;    // 用户brand
    private int unlock = 0;           // unlock参数

    public ChatBaiheUserInfoNio(List<Long> uIds, List<String> brandIds, int unlock) {
        this.uids = uIds;
        this.brandIds = brandIds;
        this.unlock = unlock;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        // The command number is also written into the body, so keep it equal to the value getCmd
        // returns if either one changes.
        obj.put("cmd", 2034);
        // A null or empty list leaves its key out entirely instead of sending an empty array.
        // unlock is always sent, and it holds whatever value the caller passed.
        if (this.uids != null && !this.uids.isEmpty()) {
            obj.put("uids", new JSONArray(this.uids));
        }
        if (this.brandIds != null && !this.brandIds.isEmpty()) {
            obj.put("brandIDs", new JSONArray(this.brandIds));
        }
        obj.put("unlock", unlock);
    }

    @Override
    public String getMsgType() {
        return "";
    }

    @Override
    protected int getCmd() {
        return 2034;
    }
}
