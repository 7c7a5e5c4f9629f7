package com.cyvaza.mine.manager;

/** 我的黑名单（{@link com.cyvaza.mine.data.BlackListDataManager}），列表适配器一侧的名字。 */
public class BlackListDataManager extends com.cyvaza.mine.data.BlackListDataManager {

    protected BlackListDataManager() {
    }

    public static BlackListDataManager getInstance() {
        return com.cyvaza.mine.b.BlackListDataManager.getInstance();
    }
}
