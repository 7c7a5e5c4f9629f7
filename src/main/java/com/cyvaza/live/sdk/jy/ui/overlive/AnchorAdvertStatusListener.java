package com.cyvaza.live.sdk.jy.ui.overlive;

import android.view.View;

/** The anchor's closed-room page's advert: its close mark as the billboard tells. */
class AnchorAdvertStatusListener extends CloseMarkAdvertStatusListener {

    private final JYLiveAnchorOverLiveActivity activity;

    AnchorAdvertStatusListener(JYLiveAnchorOverLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    View closeMark() {
        return activity.advertCloseView;
    }
}
