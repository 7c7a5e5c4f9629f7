package com.cyvaza.youplus.moment.activity;

import android.view.View;

/** The bad-network page's tap: the videos are loaded again from the first page. */
class VideoListNetworkRetry implements View.OnClickListener {

    private final UPMomentPlayerRecyclerActivity page;

    VideoListNetworkRetry(UPMomentPlayerRecyclerActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.listController.refresh();
    }
}
