/*
 * Serializable holder of public fields for an outgoing group message: group id, avatar, nickname,
 * time, type, extra, status and content.
 */
package com.cyvaza.framework.sockets.protocols.group.bean;

import java.io.Serializable;

/**
 * Fragment群聊发送实体类
 *
 */
public class ChatGroupSendMsg implements Serializable {

    public String groupId;
    public String avatar;
    public String nickname;
    public long time;
    public int type; // 消息类型
    public String extra;
    public int status;
    public String content;
}
