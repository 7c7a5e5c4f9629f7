/*
 * Builds the payload that starts a chat, using the same three fields as the end-chat payload (user
 * id, brand id and originating channel), and sends it as command 2036 with no message type.
 */
package com.cyvaza.baihe.message.nio;

import syvelio.mage.log.Logger;

import com.cyvaza.framework.sockets.beans.SendNioData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 开始聊天
 */
public class ChatBaiheStartNio extends SendNioData {

    private long uid;       // 用户id
    private int linkPath;   // 聊天的发起渠道
    private String brandId; // 交友的brandId

    public ChatBaiheStartNio(long uid, int linkPath, String brandId) {
        this.uid = uid;
        this.linkPath = linkPath;
        this.brandId = brandId;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("uid", uid);
        obj.put("brandID", brandId);
        obj.put("link_path", linkPath);

        // The full payload, including uid, is logged each time the parameters are built.
        Logger.log("Coder", "ChatBaiheStartNio.addSendDataParam=" + obj.toString());
    }

    @Override
    public String getMsgType() {
        // SendNio没有msg_type这个参数
        return null;
    }


    @Override
    protected int getCmd() {
        return 2036;
    }
}
