package com.cyvaza.framework.sockets.protocols.group.bean;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * Fragment群聊接收消息
 *
 */
public class ChatGroupReceMsg implements Serializable {

    public String senderAvatar;
    public String senderName;
    // the sender's uid and nickname, as the room reads them (filled beside msgId and senderName)
    public long uid;
    public String nickname;
    public long msgId;
    public String content;
    public int type;
    public String extra;
    public boolean isRead;
    public long time;
    public JSONArray atUids;  // @信息
    /**
     * status and count both start at 0 until whoever fills this bean sets them.
     */
    public int status = 0;
    public int count = 0;// 未读取数

    /**
     * Holds the send-side entity this received message is paired with; it may be null.
     */
    public ChatGroupSendMsg sendMsg;
}
