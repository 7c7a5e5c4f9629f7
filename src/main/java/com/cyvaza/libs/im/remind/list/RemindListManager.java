/*
 * Holds the first-level reminder rows as one process-wide list that RemindListActivity fills and
 * its adapter reads, plus the ctime of the last item received.
 */
package com.cyvaza.libs.im.remind.list;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.page.Pagination;

import com.cyvaza.libs.im.remind.RemindItem;

/**
 * 一级列表管理器
 */
public class RemindListManager extends ListDataManager<RemindItem, RemindListManager> {

    /**
     * Created lazily on the first getInstance and kept for the rest of the process, so rows
     * persist across activity instances until clear is called.
     */
    private static RemindListManager instance;

    public static RemindListManager getInstance() {
        if (null == instance) {
            instance = new RemindListManager();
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

    // 最后一条提醒的时间
    private long lastTime;

    private RemindListManager() {
    }

    public long getLastTime() {
        return lastTime;
    }

    /**
     * Set by RemindListActivity.onRemindLoaded from the last item of each non-empty page.
     */
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
