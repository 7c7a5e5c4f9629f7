package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import android.view.View;

/** A tap on the room list page's empty view asks for its tabs again. */
class AdvertCloseClickListener implements View.OnClickListener {

    private final HNLiveRoomListFragment fragment;

    AdvertCloseClickListener(HNLiveRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.loadRoomList(fragment);
    }
}
