package com.cyvaza.mine.manager;

/** 上线提醒的名单（{@link com.cyvaza.mine.data.OnlineRemindDataManager}），列表适配器一侧的名字；唯一的实例。 */
public class OnlineRemindDataManager extends com.cyvaza.mine.data.OnlineRemindDataManager {

    private static final OnlineRemindDataManager INSTANCE = new OnlineRemindDataManager();

    public static OnlineRemindDataManager getInstance() {
        return INSTANCE;
    }
}
