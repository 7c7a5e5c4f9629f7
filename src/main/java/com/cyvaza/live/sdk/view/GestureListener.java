package com.cyvaza.live.sdk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the video in full screen shows the hidden controls again (and hides them after a
 * while), or hides the shown ones; in the window they stay.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private final TencentVideoPlayView view;

    GestureListener(TencentVideoPlayView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (view.screenMode != 2 || view.bottomLayout == null) {
            return false;
        }
        if (view.bottomLayout.getVisibility() == View.VISIBLE) {
            view.bottomLayout.setVisibility(View.GONE);
        } else {
            view.showBottomLayout();
            view.scheduleHideControls();
        }
        return true;
    }
}
