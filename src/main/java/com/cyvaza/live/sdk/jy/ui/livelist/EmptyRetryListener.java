package com.cyvaza.live.sdk.jy.ui.livelist;

import android.view.View;

/** The channel page's empty page button loads its rooms again. */
class EmptyRetryListener implements View.OnClickListener {

    private final LiveRoomListChannelFragment fragment;

    EmptyRetryListener(LiveRoomListChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showContent();
        fragment.startRefresh();
    }
}
