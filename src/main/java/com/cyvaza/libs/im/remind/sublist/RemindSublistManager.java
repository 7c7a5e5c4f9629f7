/*
 * Holds the rows of the currently opened reminder column as one process-wide list that
 * RemindSublistActivity fills and its adapter reads.
 */
package com.cyvaza.libs.im.remind.sublist;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.page.Pagination;

import com.cyvaza.libs.im.remind.RemindItem;

/**
 * 二级列表管理器
 */
public class RemindSublistManager extends ListDataManager<RemindItem, RemindSublistManager> {

    /**
     * Created on the first getInstance and kept for the life of the process, so each new
     * RemindSublistActivity clears it before use.
     */
    private static RemindSublistManager instance;

    public static RemindSublistManager getInstance() {
        if (null == instance) {
            instance = new RemindSublistManager();
        }
        return instance;
    }

    @Override
    public Pagination createPagination() {
        // Page numbering starts at 1.
        Pagination pagination = new Pagination();
        pagination.setStartPage(1);
        return pagination;
    }

    private RemindSublistManager() {
    }
}
