package com.cyvaza.live.sdk.jy.ui.livelist;

import android.view.View;

/** The channel page's error page button loads its rooms again. */
class ErrorRetryListener implements View.OnClickListener {

    private final LiveRoomListChannelFragment fragment;

    ErrorRetryListener(LiveRoomListChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showContent();
        fragment.startRefresh();
    }
}
