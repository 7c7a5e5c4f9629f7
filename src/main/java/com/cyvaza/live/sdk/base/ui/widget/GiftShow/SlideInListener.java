package com.cyvaza.live.sdk.base.ui.widget.GiftShow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A gift row has slid in: it shows, and what came meanwhile is counted.
 */
class SlideInListener extends AnimatorListenerAdapter {

    private final LiveGiftAnimation row;

    SlideInListener(LiveGiftAnimation row) {
        this.row = row;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        row.showing = true;
        row.showQueued();
    }
}
