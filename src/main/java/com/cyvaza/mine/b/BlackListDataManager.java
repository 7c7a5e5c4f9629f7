package com.cyvaza.mine.b;

/** 我的黑名单（{@link com.cyvaza.mine.data.BlackListDataManager}），名单一行一侧的名字；唯一的实例。 */
public class BlackListDataManager extends com.cyvaza.mine.manager.BlackListDataManager {

    private static final BlackListDataManager INSTANCE = new BlackListDataManager();

    public static BlackListDataManager getInstance() {
        return INSTANCE;
    }
}
