package com.cyvaza.youplus.im.data;

import com.cyvaza.youplus.im.model.ConversationItem;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.page.Pagination;

/** The retrieve list's rows (a top row, then the missed conversations), paged from 1. */
public class RetrieveDataManager extends ListDataManager<ConversationItem, RetrieveDataManager> {

    private static RetrieveDataManager instance;

    public static synchronized RetrieveDataManager getInstance() {
        if (instance == null) {
            instance = new RetrieveDataManager();
        }
        return instance;
    }

    private RetrieveDataManager() {
    }

    @Override
    public Pagination createPagination() {
        Pagination pagination = new Pagination();
        pagination.setStartPage(1);
        return pagination;
    }

    public void addData(ConversationItem item) {
        add(item);
    }
}
