package com.cyvaza.discover.activity;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** 相遇记录列表到底时取下一页。 */
public class MeetLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final MeetRecordActivity page;

    public MeetLoadMoreListener(MeetRecordActivity page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.Loader loader) {
        page.loadData();
    }
}
