package com.cyvaza.discover.data;

import com.cyvaza.framework.beans.user.UserInfo;

import syvelio.mage.data.ListDataManager;

/** 今天签到的异性（按页取，页码从 1 起，取完一页后是下一页）。 */
public class SignInTodayDataManager extends ListDataManager<UserInfo, Object> {

    private static final SignInTodayDataManager INSTANCE = new SignInTodayDataManager();

    public static SignInTodayDataManager getInstance() {
        return INSTANCE;
    }

    /** The page that the next load asks for. */
    public int getPageIndex() {
        return Math.max(1, getPage());
    }
}
