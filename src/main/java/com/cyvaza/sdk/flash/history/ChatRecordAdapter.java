package com.cyvaza.sdk.flash.history;

import com.cyvaza.sdk.flash.history.entity.ChatRecordData;

import java.util.ArrayList;
import java.util.List;

/** The record list's data source (the template adapter reads getSize/getItem) and its paging. */
public class ChatRecordAdapter {

    static final int PAGE_SIZE = 20;

    private final List<ChatRecordData> dataList = new ArrayList<>();
    private int page = 1;
    private String recordId = "0";

    public List<ChatRecordData> getDataList() {
        return dataList;
    }

    public int getSize() {
        return dataList.size();
    }

    public ChatRecordData getItem(int position) {
        return dataList.get(position);
    }

    public void clearData() {
        dataList.clear();
    }

    /** Back to the first page of an empty list. */
    public void reset() {
        dataList.clear();
        page = 1;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
