package com.cyvaza.live.sdk.hn.ui.hnlivelist.model;

import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendItem;

import java.util.ArrayList;
import java.util.List;

/** The entertainment list's rows (the adapter's data), with the cursor of the next page. */
public class RecreationListModel extends ArrayList<RecommendItem> {

    private String cursor = "";
    private int pageSize = 20;
    private boolean recommendTitleAdded;

    public List<RecommendItem> getData() {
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

    public boolean isRecommendTitleAdded() {
        return recommendTitleAdded;
    }

    public void setRecommendTitleAdded(boolean recommendTitleAdded) {
        this.recommendTitleAdded = recommendTitleAdded;
    }

    @Override
    public void clear() {
        super.clear();
        recommendTitleAdded = false;
    }

    public void release() {
        clear();
    }
}
