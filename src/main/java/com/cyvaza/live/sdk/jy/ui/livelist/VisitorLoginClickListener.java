package com.cyvaza.live.sdk.jy.ui.livelist;

import android.view.View;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;

/** The visitor page's button: the login. */
class VisitorLoginClickListener implements View.OnClickListener {

    private final LiveRoomListSubFragment fragment;

    VisitorLoginClickListener(LiveRoomListSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LiveSdkManager.getInstance().getEntryHelper().toLogin(fragment.getActivity());
    }
}
