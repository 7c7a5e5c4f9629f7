package com.cyvaza.framework.cache;

/**
 * The count of true words messages not yet seen, which the "my truth" tab shows as a badge.
 */
public class MessageCountCache {

    private static final MessageCountCache INSTANCE = new MessageCountCache();

    private int newMessageCount;

    public static MessageCountCache getInstance() {
        return INSTANCE;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }
}
