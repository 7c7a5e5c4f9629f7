package com.cyvaza.youplus.data;

import com.cyvaza.youplus.model.UPUserInfo;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.page.Pagination;

/** The recently viewed list's users, paged from 1. */
public class UPlusDataManager2 extends ListDataManager<UPUserInfo, UPlusDataManager2> {

    private static UPlusDataManager2 instance;

    public static synchronized UPlusDataManager2 getInstance() {
        if (instance == null) {
            instance = new UPlusDataManager2();
        }
        return instance;
    }

    private UPlusDataManager2() {
    }

    /** Its screen closed: the users are dropped and paging starts again from page 1. */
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
