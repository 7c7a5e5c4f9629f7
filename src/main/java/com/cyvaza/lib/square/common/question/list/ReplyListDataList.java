package com.cyvaza.lib.square.common.question.list;

import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.square.common.question.bean.ReplyListGroup;

import java.util.ArrayList;

/*
 * 回复列表数据能力类*/

public class ReplyListDataList extends BaseDataList<ReplyListGroup, ReplyListDataList> {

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
    public void setPageData(ArrayList<ReplyListGroup> pageData, String cursor, long lastId) {
        this.addAll(pageData);
        this.globalCursor = cursor;
        this.lastId = lastId;
    }

    /**
     * 分页信息复位
     */
    /** A loaded page under the pages' names: appended, and the next page's position kept. */
    public void addPage(ArrayList<ReplyListGroup> pageData, String cursor, long lastId) {
        setPageData(pageData, cursor, lastId);
    }

    public void resetPage() {
        resetPaging();
    }

    /** The next page's time, under the reply page's name. */
    public long getCursorTime() {
        return getLastId();
    }

    public void resetPaging() {
        this.page = 1;
        this.globalCursor = "";
        this.lastId = 0;

    }

    /**
     * 前进到下一页，页码 + 1
     */
    public void nextPage() {
        this.page += 1;
    }

}
