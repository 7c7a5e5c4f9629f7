package com.cyvaza.live.sdk.jy.ui.overlive;

import android.view.View;

import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;

/**
 * A closed-room page's advert (the anchor's or the viewer's): the billboard and its close mark show while it
 * has adverts, the mark only when the advert may be closed.
 */
abstract class CloseMarkAdvertStatusListener implements LiveUIBaseBillBoardLayout.AdvertShowStatusListener {

    /** The page's close mark (looked up after the listener is set). */
    abstract View closeMark();

    @Override
    public void statusNoAdvert() {
        closeMark().setVisibility(View.GONE);
    }

    @Override
    public void statusShow() {
    }

    @Override
    public void statusHidden() {
        closeMark().setVisibility(View.GONE);
    }

    @Override
    public void statusCloseShow(boolean closedShow) {
        closeMark().setVisibility(closedShow ? View.VISIBLE : View.GONE);
    }
}
