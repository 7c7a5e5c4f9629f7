package com.cyvaza.mine.manager;

import com.cyvaza.mine.bean.LikeMeUserInfo;

import syvelio.mage.data.ListDataManager;

/** 喜欢我的人（新的在前）。 */
public class WhoLikeMeDataManager extends ListDataManager<LikeMeUserInfo, Object> {

    private static final WhoLikeMeDataManager INSTANCE = new WhoLikeMeDataManager();

    public static WhoLikeMeDataManager getInstance() {
        return INSTANCE;
    }
}
