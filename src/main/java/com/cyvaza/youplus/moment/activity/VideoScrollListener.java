package com.cyvaza.youplus.moment.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.txvideo.list.VideoRecyclerView;
import com.cyvaza.youplus.vod.bean.VodBean;
import com.cyvaza.youplus.vod.list.VideoPreviewHolder;

/**
 * The video list's paging: the row that settles takes the player and plays its video (event 6005
 * with its bean), the row that leaves stops it, and near the end the next page is loaded.
 */
class VideoScrollListener implements VideoRecyclerView.OnVideoScrollListener {

    private final UPMomentPlayerRecyclerActivity page;

    VideoScrollListener(UPMomentPlayerRecyclerActivity page) {
        this.page = page;
    }

    @Override
    public void onPageSelected(View view, @NonNull RecyclerView.ViewHolder viewHolder, int position, int viewItemType) {
        if (!(viewHolder instanceof VideoPreviewHolder) || position >= page.dataSource.size()) {
            return;
        }
        VodBean bean = (VodBean) page.dataSource.get(position);
        page.mediator.bindItem(((VideoPreviewHolder) viewHolder).getDecorColleague(), bean);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        page.mediator.handleEvent(6005, bundle);
    }

    @Override
    public void onPageDetached(View view, @NonNull RecyclerView.ViewHolder viewHolder, int position, int viewItemType, boolean isUpScroll) {
        page.mediator.handleEvent(6002, null);
    }

    @Override
    public void onNearEnd() {
        page.listController.loadMore();
    }
}
