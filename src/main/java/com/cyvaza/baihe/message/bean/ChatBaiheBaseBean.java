package com.cyvaza.baihe.message.bean;

import android.content.Context;

import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheBean;
import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheMsgProtocol;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;

//  聊天消息封装基类
public abstract class ChatBaiheBaseBean extends ChatBaiheBean {

    /**
     * Subclasses fill their own fields from a received protocol message.
     */
    public abstract void bindProtocol(ChatBaiheMsgProtocol protocol);

    /**
     * @param context    上下文
     * @param senderUID  发送者的uid
     * @param msgType    消息类型
     * @param recevPhoto 接收者的头像
     */
    protected void send(Context context, String senderUID, int msgType, String recevPhoto) {
        // This is the same as sendWithGroup with no group object.
        sendWithGroup(context, senderUID, msgType, recevPhoto, null);
    }

    /**
     * @param context      上下文
     * @param senderUID    发送者的uid
     * @param msgType      消息类型
     * @param recevPhoto   接收者的头像
     * @param groupMessage 群对象
     */
    protected void sendWithGroup(Context context, String senderUID, int msgType, String recevPhoto, ChatGroupMsgProtocol groupMessage) {

    }

    /**
     * Only time, userId and extraInfo are copied. Other fields keep their values. protocol and its
     * chatBean must not be null.
     */
    protected void copyFromProtocol(ChatBaiheMsgProtocol protocol) {
        this.time = protocol.chatBean.time;
        this.userId = protocol.chatBean.userId;
        this.extraInfo = protocol.chatBean.extraInfo;
    }
}
