package com.cyvaza.live.sdk.jy.ui.livelist.data;

import com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The JY live lists' rooms as shown, with the page mark (the channel page's request time) and size of
 * the next request. Its rooms are the room list presenter's, {@link com.cyvaza.live.sdk.base.ui.roomlist.model.RoomItem}s.
 */
public class RoomListData extends ArrayList<RoomItem> {

    private String pageMark = "";
    private int pageSize = 30;

    public String getPageMark() {
        return pageMark;
    }

    public void setPageMark(String pageMark) {
        this.pageMark = pageMark;
    }

    public String getRequestTime() {
        return pageMark;
    }

    public void setRequestTime(String requestTime) {
        this.pageMark = requestTime;
    }

    @Override
    public com.cyvaza.live.sdk.base.ui.roomlist.model.RoomItem get(int index) {
        return (com.cyvaza.live.sdk.base.ui.roomlist.model.RoomItem) super.get(index);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<RoomItem> getList() {
        return this;
    }

    /** Drops the rows when the page goes. */
    public void release() {
        clear();
    }
}
