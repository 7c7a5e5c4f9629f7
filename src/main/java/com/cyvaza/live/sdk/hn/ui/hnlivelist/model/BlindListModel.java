package com.cyvaza.live.sdk.hn.ui.hnlivelist.model;

import com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomItem;

import java.util.ArrayList;
import java.util.List;

/** The friends list's rooms (the adapter's data), with the cursor and size of the next page. */
public class BlindListModel extends ArrayList<RoomItem> {

    private String cursor = "";
    private int pageSize;

    public List<RoomItem> getData() {
        return this;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void release() {
        clear();
    }
}
