package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The guard rank is pulled to refresh only from its top.
 */
class GuardRankScrollListener extends RecyclerView.OnScrollListener {

    private final LiveRoomGuardRankDialog dialog;

    GuardRankScrollListener(LiveRoomGuardRankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        dialog.refreshLayout.setEnableRefresh(!recyclerView.canScrollVertically(-1));
    }
}
