package com.cyvaza.truewords.activity.message.data;

/**
 * 我的真心话消息列表（消息页一侧的名字）
 */
public class MyMessageDataManager extends com.cyvaza.truewords.activity.message.cache.MyMessageDataManager {

    private static final MyMessageDataManager INSTANCE = new MyMessageDataManager();

    public static MyMessageDataManager getInstance() {
        return INSTANCE;
    }
}
