package com.cyvaza.discover.data;

import com.cyvaza.discover.bean.NeighborBean;

import syvelio.mage.data.ListDataManager;

/** 附近的人（按页取，页码从 1 起）and the position they are near, which the next page is asked for. */
public class NeighborDataManager extends ListDataManager<NeighborBean, Object> {

    private static final NeighborDataManager INSTANCE = new NeighborDataManager();

    public static NeighborDataManager getInstance() {
        return INSTANCE;
    }

    public String longitude = "";

    public String latitude = "";

    /** The page that the next load asks for. */
    public int getPageIndex() {
        return Math.max(1, getPage());
    }

    public void setPageIndex(int page) {
        setPage(page);
    }
}
