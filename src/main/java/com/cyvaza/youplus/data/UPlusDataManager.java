package com.cyvaza.youplus.data;

import com.cyvaza.youplus.model.UPUserInfo;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.page.Pagination;

/**
 * The who-looked-at-me list's users, paged from 1; the youplus pages' other user lists extend it, each
 * its own instance.
 */
public class UPlusDataManager extends ListDataManager<UPUserInfo, UPlusDataManager> {

    private static UPlusDataManager instance;

    public static synchronized UPlusDataManager getInstance() {
        if (instance == null) {
            instance = new UPlusDataManager();
        }
        return instance;
    }

    protected UPlusDataManager() {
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
