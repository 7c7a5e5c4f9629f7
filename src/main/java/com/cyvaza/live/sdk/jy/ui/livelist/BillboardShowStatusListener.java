package com.cyvaza.live.sdk.jy.ui.livelist;

import android.view.View;

import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;

/** The list header's billboard: its area shows while it has an advert, with its close button when the advert allows. */
class BillboardShowStatusListener implements LiveUIBaseBillBoardLayout.AdvertShowStatusListener {

    private final LiveRoomListFragment fragment;

    BillboardShowStatusListener(LiveRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void statusNoAdvert() {
        fragment.billboardLayout.setVisibility(View.GONE);
    }

    @Override
    public void statusShow() {
        fragment.billboardLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void statusHidden() {
        fragment.billboardLayout.setVisibility(View.GONE);
    }

    @Override
    public void statusCloseShow(boolean closedShow) {
        fragment.billboardCloseButton.setVisibility(closedShow ? View.VISIBLE : View.GONE);
    }
}
