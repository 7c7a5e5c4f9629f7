package com.cyvaza.chatgroup.bean.message;

/** A system notice of a room, shown in the middle (its text may hold HTML). */
public class ChatGroupSystemMessage extends ChatGroupMessage {

    private String text;
    private int state;

    @Override
    public int getMessageType() {
        return 0;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getContent() {
        return text == null ? "" : text;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
