package com.cyvaza.youplus.im.presenter;

import com.cyvaza.youplus.im.callbacks.ChatHostCallback;

/**
 * The chat's first look: its latest page of messages.
 */
public class ChatInfoLoader {

    private final ChatHostCallback host;

    public ChatInfoLoader(ChatHostCallback host) {
        this.host = host;
    }

    public void load(String uid) {
        new HistoryLoader(host).load(uid, null, false, 0, null);
    }
}
