package com.cyvaza.live.sdk.base.ui.liveroom.model;

import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging of a guard rank: the page asked next, its size, the cursor the last page ended on and
 * the rows shown below the first three.
 */
public class GuardRankPager {

    private final List<RankListBean> dataList = new ArrayList<>();
    private String pageCursor = "";
    private int currentPage = 1;
    private int pageSize = 20;

    public String getPageCursor() {
        return pageCursor;
    }

    public void setPageCursor(String pageCursor) {
        this.pageCursor = pageCursor;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<RankListBean> getDataList() {
        return dataList;
    }

    public void clearData() {
        dataList.clear();
    }

    public void release() {
        dataList.clear();
    }
}
