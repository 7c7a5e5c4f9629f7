package com.cyvaza.framework.sockets.protocols.baihe;

import java.io.Serializable;

/**
 * One baihe chat message as the socket sends it (ChatBaiheMsgProtocol fills it): ack 1 is the
 * server's answer to a message this user sent, 0 a received one; itemType is the list row kind.
 */
public class ChatBaiheBean implements Serializable {

    public int ack;
    public int code;
    public String msg;
    public String go;
    public String link;
    public String brandId;
    public String sessionId;
    public String msgId;
    /** Milliseconds. */
    public long ctime;
    public long insk;
    public int canLook;
    public int isRead;
    public int isLock;
    public int storage;
    public int unreadCount;
    public int pay;
    public int src;
    public String from;
    public String fromName;
    public int to;
    public int msgType;
    public String chatMsg;
    public int itemType;

    /** The message's time (ms), its sender's uid and extra text, as the chat rows read them. */
    public long time;
    public String userId;
    public String extraInfo;
    /** The answer to a sent message under the names the baihe chat page reads: its code (1 sent, -1 refused), message and jump. */
    public int sendStatus;
    public String errorMessage;
    public String goCode;
    public String goLink;
    /** The old chat's rows' names: the text, the brand (platform), the sender's avatar, and the send state (0 to send, 3 sending, 1 sent, 2 failed). */
    public String content;
    public String platform;
    public String avatar;
    public int status;
}
