package com.cyvaza.live.sdk.jy.ui.livelist;

import android.view.View;

/** The billboard's close button hides the billboard's area. */
class BillboardCloseClickListener implements View.OnClickListener {

    private final LiveRoomListFragment fragment;

    BillboardCloseClickListener(LiveRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.billboardLayout.setVisibility(View.GONE);
    }
}
