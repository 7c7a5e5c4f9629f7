package com.cyvaza.mine.data;

import com.cyvaza.framework.beans.user.UserInfo;

import syvelio.mage.data.ListDataManager;

/** 联系过我的人；manager.ContactMeDataManager 是同一个名单。 */
public class ContactMeDataManager extends ListDataManager<UserInfo, Object> {

    protected ContactMeDataManager() {
    }

    public static ContactMeDataManager getInstance() {
        return com.cyvaza.mine.manager.ContactMeDataManager.getInstance();
    }
}
