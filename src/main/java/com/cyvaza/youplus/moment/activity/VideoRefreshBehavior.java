package com.cyvaza.youplus.moment.activity;

import com.cyvaza.libs.txvideo.list.RefreshLoadMoreVideoBehavior;

/** The video list's pull (the first page again) and its end (the next page). */
class VideoRefreshBehavior implements RefreshLoadMoreVideoBehavior {

    private final UPMomentPlayerRecyclerActivity page;

    VideoRefreshBehavior(UPMomentPlayerRecyclerActivity page) {
        this.page = page;
    }

    @Override
    public void activate() {
        page.listController.refresh();
    }

    @Override
    public void deactivate() {
        page.listController.loadMore();
    }
}
