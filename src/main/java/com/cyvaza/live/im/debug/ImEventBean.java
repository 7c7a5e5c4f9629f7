package com.cyvaza.live.im.debug;

/**
 * One IM event as the IM event page shows it: when, in which group, from whom, its type, id and
 * content.
 */
public class ImEventBean {
    private final String date;
    private final String groupId;
    private final String sender;
    private final String type;
    private final String msgId;
    private final String content;

    public ImEventBean(String date, String groupId, String sender, String type, String msgId, String content) {
        this.date = date;
        this.groupId = groupId;
        this.sender = sender;
        this.type = type;
        this.msgId = msgId;
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSender() {
        return sender;
    }

    public String getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }
}
