package com.cyvaza.youplus.moment.activity;

import android.view.View;

import com.cyvaza.libs.txvideo.list.VideoRecyclerView;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.vod.list.VideoListListener;

/**
 * The controller's pages shown in the list: the rows (from the given one), the load-more row's
 * state, the empty page when there is no video, the bad-network page when the first page failed.
 */
class VideoListItemListener implements VideoListListener {

    private final UPMomentPlayerRecyclerActivity page;

    VideoListItemListener(UPMomentPlayerRecyclerActivity page) {
        this.page = page;
    }

    @Override
    public void onVideosLoaded(boolean refresh, boolean hasMore, int position) {
        page.refreshContainer.getSmartRefreshLayout().finishRefresh();
        page.refreshContainer.restoreStatus();
        page.refreshContainer.bindAdapter();
        if (refresh) {
            // the row is scrolled to and, once laid out, settles there and takes the player
            VideoRecyclerView list = page.refreshContainer.getRecyclerView();
            int row = Math.max(position, 0);
            list.scrollToPosition(row);
            list.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    list.removeOnLayoutChangeListener(this);
                    list.scrollToPosition(row);
                }
            });
        }
        if (hasMore) {
            page.refreshContainer.loadMoreComplete();
        } else {
            page.refreshContainer.showNoMoreData();
        }
    }

    @Override
    public void onNoVideo() {
        page.refreshContainer.getSmartRefreshLayout().finishRefresh();
        page.refreshContainer.bindAdapter();
        page.refreshContainer.showStatusTemplate("jy_a_page_status_empty");
    }

    @Override
    public void onLoadFailed(boolean refresh, String message) {
        page.refreshContainer.getSmartRefreshLayout().finishRefresh();
        if (message != null && !message.isEmpty()) {
            ToastUtils.show(message, false);
        }
        if (refresh && page.dataSource.isEmpty()) {
            page.refreshContainer.showStatusTemplate("jy_a_page_status_bad_network");
        } else {
            page.refreshContainer.showLoadMoreFailed();
        }
    }
}
