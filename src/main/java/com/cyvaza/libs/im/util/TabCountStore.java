package com.cyvaza.libs.im.util;

/**
 * 消息页各列表（聊天、漂流瓶）的未读数，减少时不低于 0
 */
public class TabCountStore {

    private static int chatListCount;
    private static int driftBottleListCount;

    public static synchronized int getDriftBottleListCount() {
        return driftBottleListCount;
    }

    public static synchronized void decrementChatListCount(int count) {
        chatListCount = Math.max(0, chatListCount - count);
    }

    public static synchronized void decrementDriftBottleListCount(int count) {
        driftBottleListCount = Math.max(0, driftBottleListCount - count);
    }
}
