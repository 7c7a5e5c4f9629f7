/*
 * Serializable holder of public fields: sender, type, message id, text, JSON extras, time, the
 * related ChatGroupSendMsg, and an error code that defaults to -99999.
 */
package com.cyvaza.framework.sockets.protocols.group.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Fragment群聊发消息回执类型
 *
 */
public class ChatGroupAckMsg implements Serializable {

    public String from;
    public int type;// 消息类型
    public int errorCode = -99999;
    public long msgId;
    public String message;
    public JSONObject extra;
    public long time;

    public ChatGroupSendMsg sendMsg;
}
