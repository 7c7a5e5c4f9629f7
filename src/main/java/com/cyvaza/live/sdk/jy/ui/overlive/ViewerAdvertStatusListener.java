package com.cyvaza.live.sdk.jy.ui.overlive;

import android.view.View;

import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;

/**
 * The closed-room page's advert: the billboard and its close mark show while it has adverts, the
 * mark only when the advert may be closed.
 */
class ViewerAdvertStatusListener implements LiveUIBaseBillBoardLayout.AdvertShowStatusListener {

    private final JYLiveViewerOverLiveActivity activity;

    ViewerAdvertStatusListener(JYLiveViewerOverLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void statusNoAdvert() {
        activity.advertCloseView.setVisibility(View.GONE);
    }

    @Override
    public void statusShow() {
    }

    @Override
    public void statusHidden() {
        activity.advertCloseView.setVisibility(View.GONE);
    }

    @Override
    public void statusCloseShow(boolean closedShow) {
        activity.advertCloseView.setVisibility(closedShow ? View.VISIBLE : View.GONE);
    }
}
