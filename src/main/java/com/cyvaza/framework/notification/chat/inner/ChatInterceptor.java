package com.cyvaza.framework.notification.chat.inner;

import com.cyvaza.framework.db.data.ChatInfo;

/**
 * Decides, while the app is in the foreground, whether a chat message needs no notification:
 * the message belongs to the chat that is open on screen (a chat page sets its partner's uid
 * while it is shown and clears it when it goes).
 */
public class ChatInterceptor {

    private static final ChatInterceptor instance = new ChatInterceptor();

    private volatile long openChatUid;

    public static ChatInterceptor getInstance() {
        return instance;
    }

    /** The uid of the user whose chat is on screen; 0 when none is. */
    public void setOpenChatUid(long uid) {
        openChatUid = uid;
    }

    /** true: the message is taken here (it is shown in the open chat), no notification. */
    public boolean intercept(ChatInfo chatInfo) {
        return openChatUid != 0 && (chatInfo.fuid == openChatUid || chatInfo.gid == openChatUid);
    }
}
