/*
 * Builds a read-receipt payload with the user id, a time value, the id of the message that was
 * read and the brand id, and sends it as command 2035 with no message type.
 */
package com.cyvaza.baihe.message.nio;

import syvelio.mage.log.Logger;

import com.cyvaza.framework.sockets.beans.SendNioData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 发送已读回执
 */
public class ChatBaiheReadNio extends SendNioData {

    private long uid;
    private long ctime;
    private String msgId;
    private String brandId;

    public ChatBaiheReadNio(long uid, long ctime, String msgId, String brandId) {
        this.uid = uid;
        this.ctime = ctime;
        this.msgId = msgId;
        this.brandId = brandId;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("uid", uid);
        obj.put("ctime", ctime);
        // A null msgId or brandId drops that key from the body, because org.json removes a key
        // that is put with null.
        obj.put("msgId", msgId);
        obj.put("brandID", brandId);

        Logger.log("Coder", "ChatBaiheReadNio.addSendDataParam=" + obj.toString());
    }

    @Override
    public String getMsgType() {
        // SendNio没有msg_type这个参数
        return null;
    }


    @Override
    protected int getCmd() {
        return 2035;
    }
}
