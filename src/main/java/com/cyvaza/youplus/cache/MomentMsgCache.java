package com.cyvaza.youplus.cache;

import com.cyvaza.youplus.model.MomentMsgBean;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.page.Pagination;

/** The moment messages shown, oldest last; page -1 marks a refresh under way. */
public class MomentMsgCache extends ListDataManager<MomentMsgBean, MomentMsgCache> {

    private static MomentMsgCache instance;

    public static synchronized MomentMsgCache getInstance() {
        if (instance == null) {
            instance = new MomentMsgCache();
        }
        return instance;
    }

    private MomentMsgCache() {
    }

    @Override
    public Pagination createPagination() {
        Pagination pagination = new Pagination();
        pagination.setStartPage(1);
        return pagination;
    }
}
