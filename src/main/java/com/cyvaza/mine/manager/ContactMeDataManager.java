package com.cyvaza.mine.manager;

/** 联系过我的人（{@link com.cyvaza.mine.data.ContactMeDataManager}），列表适配器一侧的名字；唯一的实例。 */
public class ContactMeDataManager extends com.cyvaza.mine.data.ContactMeDataManager {

    private static final ContactMeDataManager INSTANCE = new ContactMeDataManager();

    public static ContactMeDataManager getInstance() {
        return INSTANCE;
    }
}
