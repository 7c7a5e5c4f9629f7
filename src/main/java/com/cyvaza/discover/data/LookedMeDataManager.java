package com.cyvaza.discover.data;

import com.cyvaza.framework.beans.user.UserInfo;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.page.Pagination;

/** The who-looked-at-me list's users, paged from 1. */
public class LookedMeDataManager extends ListDataManager<UserInfo, LookedMeDataManager> {

    private static LookedMeDataManager instance;

    public static synchronized LookedMeDataManager getInstance() {
        if (instance == null) {
            instance = new LookedMeDataManager();
        }
        return instance;
    }

    private LookedMeDataManager() {
    }

    /** Its page closed: the users are dropped and paging starts again from page 1. */
    @Override
    public void release() {
        super.release();
        setPage(1);
    }

    @Override
    public Pagination createPagination() {
        Pagination pagination = new Pagination();
        pagination.setStartPage(1);
        return pagination;
    }
}
