package com.cyvaza.framework.notification.chat.inner;

import com.cyvaza.framework.db.data.ChatInfo;

/**
 * Decides whether a chat message needs no notification because a page on screen takes it. No page
 * in the first commit hands this one a chat, so every message goes on to its notification.
 */
public class ChatInterceptor {

    private static final ChatInterceptor instance = new ChatInterceptor();

    public static ChatInterceptor getInstance() {
        return instance;
    }

    /** true: the message is taken here, no notification. */
    public boolean intercept(ChatInfo chatInfo) {
        return false;
    }
}
