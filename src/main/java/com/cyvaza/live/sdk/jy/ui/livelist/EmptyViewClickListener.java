package com.cyvaza.live.sdk.jy.ui.livelist;

import android.view.View;

/** The empty view of a list without channels asks for the channels again. */
class EmptyViewClickListener implements View.OnClickListener {

    private final LiveRoomListFragment fragment;

    EmptyViewClickListener(LiveRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.roomPresenter.requestChannelList(fragment, "", 0, fragment.orderSource);
    }
}
