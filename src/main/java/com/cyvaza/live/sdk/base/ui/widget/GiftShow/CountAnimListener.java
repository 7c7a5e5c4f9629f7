package com.cyvaza.live.sdk.base.ui.widget.GiftShow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A gift row's count has pulsed: what came meanwhile is counted, else the row waits to leave.
 */
class CountAnimListener extends AnimatorListenerAdapter {

    private final LiveGiftAnimation row;

    CountAnimListener(LiveGiftAnimation row) {
        this.row = row;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        row.showQueued();
    }
}
