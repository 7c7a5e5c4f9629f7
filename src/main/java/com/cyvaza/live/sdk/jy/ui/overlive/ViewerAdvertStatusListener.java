package com.cyvaza.live.sdk.jy.ui.overlive;

import android.view.View;

/** The viewer's closed-room page's advert: its close mark as the billboard tells. */
class ViewerAdvertStatusListener extends CloseMarkAdvertStatusListener {

    private final JYLiveViewerOverLiveActivity activity;

    ViewerAdvertStatusListener(JYLiveViewerOverLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    View closeMark() {
        return activity.advertCloseView;
    }
}
