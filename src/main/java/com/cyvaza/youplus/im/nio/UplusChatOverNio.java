package com.cyvaza.youplus.im.nio;

/**
 * The youplus chat socket packet telling the server of the chat page left: the same fields as the
 * page-opened packet (the partner, the page source and the calling page) under its own command.
 */
public class UplusChatOverNio extends UplusChatStartNio {

    public UplusChatOverNio(long toUid, int src, int fromPage) {
        super(toUid, src, fromPage);
    }

    @Override
    protected int getCmd() {
        return 2039;
    }

    @Override
    public String getMsgType() {
        return "uplus_chat_over";
    }
}
