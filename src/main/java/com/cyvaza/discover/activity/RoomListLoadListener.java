package com.cyvaza.discover.activity;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** 附近的人列表到底时取下一页。 */
public class RoomListLoadListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final NeighborListActivity page;

    public RoomListLoadListener(NeighborListActivity page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.Loader loader) {
        page.neighborPresenter.load(page);
    }
}
