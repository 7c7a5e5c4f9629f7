package com.cyvaza.libs.im.chatdetail.input;

import com.cyvaza.libs.im.chatdetail.callback.ChatSetReadCallback;

/**
 * Marks the chat's messages read ({@link ReadStateUpdater}) for the chat page.
 */
public class ChatSetReadPresenter extends ReadStateUpdater {

    public ChatSetReadPresenter(ChatSetReadCallback callback) {
        super(callback);
    }

    public void sendSetRead(boolean read, String xid, String sessionId, String messageId, int mode, String platformId) {
        setRead(read, xid, sessionId, messageId, mode, platformId);
    }

    public void markRead(boolean read, String xid, String sessionId, String messageId, int mode, String platformId) {
        setRead(read, xid, sessionId, messageId, mode, platformId);
    }
}
