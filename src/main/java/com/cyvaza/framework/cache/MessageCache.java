package com.cyvaza.framework.cache;

/** The true words messages not yet seen ({@link MessageCountCache}) under the name the recommend tab reads. */
public class MessageCache {

    private static final MessageCache INSTANCE = new MessageCache();

    public static MessageCache getInstance() {
        return INSTANCE;
    }

    public int getUnreadCount() {
        return MessageCountCache.getInstance().getNewMessageCount();
    }
}
