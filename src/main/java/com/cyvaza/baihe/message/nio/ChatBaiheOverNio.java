/*
 * Builds the payload that ends a chat, holding the user id, the channel the chat was started from
 * and the brand id, and sends it as command 2037 with no message type.
 */
package com.cyvaza.baihe.message.nio;

import syvelio.mage.log.Logger;

import com.cyvaza.framework.sockets.beans.SendNioData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 结束聊天
 */
public class ChatBaiheOverNio extends SendNioData {

    private long uid;       // 用户id
    private int linkPath;   // 聊天的发起渠道
    private String brandId; // 交友的brandId

    public ChatBaiheOverNio(long uid, int linkPath, String brandId) {
        this.uid = uid;
        this.linkPath = linkPath;
        this.brandId = brandId;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("uid", uid);
        obj.put("link_path", linkPath);
        // The brand id keeps its String form, so the JSON value is a string. A null brandId leaves
        // the key out, because org.json removes a key that is put with null.
        obj.put("brandID", brandId);

        Logger.log("Coder", "ChatBaiheOverNio.addSendDataParam=" + obj.toString());
    }

    @Override
    public String getMsgType() {
        // SendNio没有msg_type这个参数
        return null;
    }


    @Override
    protected int getCmd() {
        return 2037;
    }
}
