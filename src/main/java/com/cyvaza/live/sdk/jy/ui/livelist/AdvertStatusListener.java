package com.cyvaza.live.sdk.jy.ui.livelist;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;

/** A list page's floating advert: shown while it has one, its close button when the advert allows. */
class AdvertStatusListener implements LiveUIBaseBillBoardLayout.AdvertShowStatusListener {

    private final Fragment fragment;
    private final LiveUIBaseBillBoardLayout advertLayout;
    private final ImageView closeView;

    AdvertStatusListener(Fragment fragment, LiveUIBaseBillBoardLayout advertLayout, ImageView closeView) {
        this.fragment = fragment;
        this.advertLayout = advertLayout;
        this.closeView = closeView;
    }

    @Override
    public void statusNoAdvert() {
        advertLayout.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
    }

    @Override
    public void statusShow() {
        advertLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void statusHidden() {
        statusNoAdvert();
    }

    @Override
    public void statusCloseShow(boolean closedShow) {
        closeView.setVisibility(closedShow ? View.VISIBLE : View.GONE);
    }
}
