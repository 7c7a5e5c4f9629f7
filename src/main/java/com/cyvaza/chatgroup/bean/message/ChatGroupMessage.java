package com.cyvaza.chatgroup.bean.message;

import java.io.Serializable;

/**
 * A row of a chat group room: a message shown on the left (received), on the right (sent) or in
 * the middle (system). Its row type is the adapter's view type.
 */
public abstract class ChatGroupMessage implements Serializable {

    protected String groupId;
    protected long uid;
    protected String fromUid;
    protected String nickname;
    protected String avatarUrl;
    protected String propUrl;
    protected int sex;
    protected boolean zs;
    protected int highlight;
    protected long timestamp = System.currentTimeMillis();
    /** 0 not sent, 1 sent, 2 failed, 3 sending. */
    protected int status = 1;
    protected boolean received;
    /** Unique in this process for a message made here; it goes out as the message's "insk". */
    protected long messageId;

    public long getInsk() {
        return messageId;
    }

    /** The adapter's row type: 0 system; odd received, even sent (1/2 text ... 19/20 greeting). */
    public abstract int getMessageType();

    public int getType() {
        return getMessageType();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTime() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSendStatus(int status) {
        setStatus(status);
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public long getUid() {
        return uid;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFrom(String from) {
        this.fromUid = from;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserName() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPropUrl() {
        return propUrl;
    }

    public int getSex() {
        return sex;
    }

    public boolean isZs() {
        return zs;
    }

    public int getHighlight() {
        return highlight;
    }
}
