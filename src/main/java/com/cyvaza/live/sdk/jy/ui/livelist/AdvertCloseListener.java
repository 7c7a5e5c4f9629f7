package com.cyvaza.live.sdk.jy.ui.livelist;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;

/** The channel page's floating advert's close button hides the advert with its button. */
class AdvertCloseListener implements View.OnClickListener {

    private final Fragment fragment;
    private final LiveUIBaseBillBoardLayout advertLayout;

    AdvertCloseListener(Fragment fragment, LiveUIBaseBillBoardLayout advertLayout) {
        this.fragment = fragment;
        this.advertLayout = advertLayout;
    }

    @Override
    public void onClick(View v) {
        advertLayout.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
    }
}
