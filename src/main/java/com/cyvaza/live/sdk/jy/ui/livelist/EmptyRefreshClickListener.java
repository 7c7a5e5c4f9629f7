package com.cyvaza.live.sdk.jy.ui.livelist;

import android.view.View;

/** The empty page's button loads the sub page's rooms again. */
class EmptyRefreshClickListener implements View.OnClickListener {

    private final LiveRoomListSubFragment fragment;

    EmptyRefreshClickListener(LiveRoomListSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showContentPage();
        fragment.startRefresh();
    }
}
