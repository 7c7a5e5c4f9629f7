package com.cyvaza.chatgroup.bean.message;

import android.content.Context;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;
import com.cyvaza.framework.sockets.protocols.group.bean.ChatGroupReceMsg;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A user's message in a room. One made here (initMessage) is the current user's, not yet sent
 * (status 0), with a message id that is unique in this process and goes out as its "insk", by which
 * the server's acknowledgement finds it again. One read from a push (parseBaseProtocol) carries the
 * sender (uid, nickname, avatar, prop, sex from the push's fields) and the message's "ext", which is
 * its data (the bubble id of a text, the link of a link or tip, the gift of an expression).
 */
public abstract class ChatGroupBaseMessage extends ChatGroupMessage {

    private static final AtomicLong LAST_ID = new AtomicLong();

    protected String text;
    protected String textValue;
    protected String data;
    protected int msgType;
    protected transient ChatGroupMsgProtocol protocol;
    public String url;

    public abstract void parseProtocol(ChatGroupMsgProtocol protocol);

    /** A message that needs no sending of its own (a gift, sent by its request): it takes this status. */
    public void parseProtocol(int status) {
        setStatus(status);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getSpannable() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtra() {
        return data;
    }

    public String getBubbleId() {
        return data;
    }

    public String getImageUrl() {
        return data;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getMessageId() {
        return messageId;
    }

    @Override
    public int getMessageType() {
        int row;
        if (this instanceof ChatGroupTextMessage) row = 1;
        else if (this instanceof ChatGroupGifImageMessage) row = 3;
        else if (this instanceof ChatGroupImageMessage) row = 5;
        else if (this instanceof ChatGroupAudioMessage) row = 7;
        else if (this instanceof ChatGroupShareMessage) row = 9;
        else if (this instanceof ChatGroupGiftMessage) row = 11;
        else if (this instanceof ChatGroupTipMessage) row = 13;
        else if (this instanceof ChatGroupGoLinkMessage) row = 15;
        else row = 19;
        return received ? row : row + 1;
    }

    /** A message of the current user to the room (msgid): type, nickname; not sent yet. */
    protected void initMessage(Context context, String msgid, int type, String nickname) {
        UserInfo user = UserCache.getCurrentUser();
        this.groupId = msgid;
        this.msgType = type;
        this.nickname = nickname;
        this.received = false;
        this.status = 0;
        this.timestamp = System.currentTimeMillis();
        long now = timestamp;
        this.messageId = LAST_ID.updateAndGet(last -> Math.max(last + 1, now));
        if (user != null) {
            this.uid = user.uid;
            this.fromUid = String.valueOf(user.uid);
            this.avatarUrl = user.avatar;
        }
    }

    protected void initMessage(Context context, String msgid, int type, String nickname, ChatGroupMsgProtocol protocol) {
        initMessage(context, msgid, type, nickname);
        this.protocol = protocol;
    }

    /** The sender and the message's data from a pushed message. */
    protected void parseBaseProtocol(ChatGroupMsgProtocol protocol) {
        ChatGroupReceMsg rece = protocol.receMsg;
        this.protocol = protocol;
        this.received = true;
        this.status = 1;
        this.uid = rece.msgId;
        this.fromUid = String.valueOf(rece.msgId);
        this.nickname = rece.senderName;
        this.avatarUrl = rece.content;
        this.propUrl = rece.extra;
        this.sex = "1".equals(rece.senderAvatar) ? 1 : 0;
        this.zs = rece.isRead;
        this.highlight = rece.type;
        if (rece.time > 0) {
            this.timestamp = rece.time;
        }
        if (rece.sendMsg != null) {
            this.groupId = String.valueOf(rece.sendMsg.type);
            this.msgType = rece.sendMsg.status;
            this.data = rece.sendMsg.nickname;
        }
    }
}
