package com.cyvaza.mine.data;

import com.cyvaza.framework.beans.user.UserInfo;

import syvelio.mage.data.ListDataManager;

/**
 * 我的黑名单（按页取）。manager.BlackListDataManager 和 b.BlackListDataManager 是同一个名单，在各自调用方的名字下。
 */
public class BlackListDataManager extends ListDataManager<UserInfo, Object> {

    protected BlackListDataManager() {
    }

    public static BlackListDataManager getInstance() {
        return com.cyvaza.mine.b.BlackListDataManager.getInstance();
    }
}
