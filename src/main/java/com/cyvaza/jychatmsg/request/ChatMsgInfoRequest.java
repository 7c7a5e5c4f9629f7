/*
 * Builds the payload for sending one chat message under command 122. The constructor fixes the
 * ChatInfo, pay and src values, and setPay can replace pay afterwards. putParams reads the
 * ChatInfo fields only when it runs, so chatInfo must be non-null by then, and edits made to it
 * before that point are sent.
 */
package com.cyvaza.jychatmsg.request;

import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.framework.sockets.beans.SendNioData;

import syvelio.mage.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述：消息发送请求
 * ===============================
 */
public class ChatMsgInfoRequest extends SendNioData
{

    // 消息对象
    private ChatInfo chatInfo;

    // 计费标识
    private int pay;

    // 消息发送来源
    private int src;

    public ChatMsgInfoRequest(ChatInfo info, int pay, int src)
    {
        this.chatInfo = info;
        this.pay = pay;
        this.src = src;
    }

    /**
     * Takes effect only if called before putParams builds the payload.
     */
    public void setPay(int pay)
    {
        this.pay = pay;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException
    {
        obj.put("to", chatInfo.tuid);
        obj.put("chatmsg", chatInfo.content);
        obj.put("insk", chatInfo.insk);
        obj.put("pay", pay);
        obj.put("msgtype", chatInfo.getMsgSendType());
        obj.put("src", src);

        // ext is added only when StringUtils.isEmpty reports it as not empty; otherwise the key is
        // left out entirely.
        if (!StringUtils.isEmpty(chatInfo.ext))
        {
            obj.put("ext", chatInfo.ext);
        }
    }

    @Override
    protected int getCmd()
    {
        return 122;
    }

    @Override
    public String getMsgType()
    {
        return "jychatmsg.jychatmsg.send.msg.fail";
    }
}
