package com.cyvaza.live.logic;

/**
 * One line of the live room's chat: its type (1 a notice, 6 a system broadcast), the sender's
 * name, the line's title, the sending group's name and its content.
 */
public class TCChatEntity {
    public int type;
    public String title;
    public String grpSendName;
    public String context;
    private String senderName;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
