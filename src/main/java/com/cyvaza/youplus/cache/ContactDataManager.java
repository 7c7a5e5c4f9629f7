package com.cyvaza.youplus.cache;

import com.cyvaza.youplus.model.UPUserInfo;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.page.Pagination;

/** The users the current user follows, paged from 1. */
public class ContactDataManager extends ListDataManager<UPUserInfo, ContactDataManager> {

    private static ContactDataManager instance;

    public static synchronized ContactDataManager getInstance() {
        if (instance == null) {
            instance = new ContactDataManager();
        }
        return instance;
    }

    private ContactDataManager() {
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
