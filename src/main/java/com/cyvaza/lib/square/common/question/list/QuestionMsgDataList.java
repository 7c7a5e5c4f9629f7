/*
 * Holds question message items with their paging state: page number, cursor and last id.
 * setPageData appends a page, and resetPaging starts over.
 */
package com.cyvaza.lib.square.common.question.list;

import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.square.common.question.bean.QuestionMsgBean;

import java.util.ArrayList;

/*
 * 问题消息变化列表*/

public class QuestionMsgDataList extends BaseDataList<QuestionMsgBean, QuestionMsgDataList> {

    /**
     * 当前分页的页码
     */
    private int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }


    /**
     * 服务端返回的当前分页的cursor【标识当前分页的位置】
     */
    private String globalCursor;

    public String getCursor() {
        return globalCursor;
    }

    public void setCursor(String cursor) {
        this.globalCursor = cursor;
    }


    /**
     * 最后一条数据的id
     */
    private long lastId;

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    /**
     * 添加从服务端分页返回的数据
     *
     * @param pageData
     * @param cursor
     * @param lastId
     */
    public void setPageData(ArrayList<QuestionMsgBean> pageData, String cursor, long lastId) {
        // Appends the page to the items already held, then replaces the cursor and last id with
        // this page's values.
        this.addAll(pageData);
        this.globalCursor = cursor;
        this.lastId = lastId;
    }

    /**
     * 分页信息复位
     */
    public void resetPaging() {
        // Sets page 1, an empty cursor and a zero last id. The items themselves are left as they
        // are.
        this.page = 1;
        this.globalCursor = "";
        this.lastId = 0;

    }

    /**
     * 前进到下一页，页码 + 1
     */
    public void nextPage() {
        // Only the page number advances.
        this.page += 1;
    }
}
