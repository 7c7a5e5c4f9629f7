package com.cyvaza.youplus.cache;

import com.cyvaza.youplus.model.UPUserInfo;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.page.Pagination;

/** The users who follow the current user, paged from 1. */
public class FollowDataManager extends ListDataManager<UPUserInfo, FollowDataManager> {

    private static FollowDataManager instance;

    public static synchronized FollowDataManager getInstance() {
        if (instance == null) {
            instance = new FollowDataManager();
        }
        return instance;
    }

    private FollowDataManager() {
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
