package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/**
 * A pull on the guard rank loads its first page again, once the answer being shown (if any) is in
 * place.
 */
class GuardRankRefreshListener implements OnRefreshListener {

    private final LiveRoomGuardRankDialog dialog;

    GuardRankRefreshListener(LiveRoomGuardRankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        dialog.refreshLayout.post(() -> {
            if (dialog.isShowing()) {
                dialog.loadData(true);
            }
        });
    }
}
