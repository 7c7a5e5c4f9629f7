/*
 * Keeps pages of notices as a list, with lastId as the paging mark taken from the last notice's
 * timestamp. addItems runs fillNames on each notice before adding the page, so the rows read the
 * moved names.
 */
package com.cyvaza.lib.square.v1.dynamic.cache;

import syvelio.mage.data.config.DataConfig;
import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicNoticeBean;
import com.cyvaza.lib.square.v1.dynamic.model.NoticeBean;

public class DynamicTimelineList extends BaseDataList<DynamicNoticeBean, DynamicTimelineList> implements NoticeBean {

    // 最后一个id
    private String lastId = "0";

    /**
     * A new list calls clear() and starts with lastId "0".
     */
    public DynamicTimelineList() {
        clear();
        resetLastId();
    }

    public String getLastId() {
        return lastId;
    }

    public void updateLastId() {
        // Reads the notice at size() - 1, so it is called while at least one notice is held; a
        // timestamp of 42 gives "42".
        lastId = get(size() - 1).timestamp + "";
    }

    public void resetLastId() {
        lastId = "0";
    }

    @Override
    public DataConfig createConfig() {
        DataConfig option = new DataConfig();
        option.setStartPage(1);
        return option;
    }

    public long getFirstTimestamp() {
        // An empty list reports 0 instead of a timestamp.
        if (size() > 0)
            return get(0).timestamp;
        else
            return 0;
    }

    public void setPageNum(int page) {
        setPage(page);
    }

    public void clearItems() {
        clear();
    }

    /** A page of notices from the list's request, under the names the notice row reads (fillNames). */
    public void addItems(java.util.List<DynamicNoticeBean> items) {
        for (DynamicNoticeBean item : items) {
            item.fillNames();
        }
        addAll(items);
    }
}
