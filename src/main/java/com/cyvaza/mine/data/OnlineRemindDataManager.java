package com.cyvaza.mine.data;

import com.cyvaza.framework.beans.user.UserInfo;

import syvelio.mage.data.ListDataManager;

/** 我设了上线提醒的人（按页取）；manager.OnlineRemindDataManager 是同一个名单。 */
public class OnlineRemindDataManager extends ListDataManager<UserInfo, Object> {

    protected OnlineRemindDataManager() {
    }

    public static OnlineRemindDataManager getInstance() {
        return com.cyvaza.mine.manager.OnlineRemindDataManager.getInstance();
    }
}
