package com.cyvaza.live.sdk.base.ui.widget.GiftShow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A gift row has left: it is free again.
 */
class FadeOutListener extends AnimatorListenerAdapter {

    private final LiveGiftAnimation row;

    FadeOutListener(LiveGiftAnimation row) {
        this.row = row;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        row.reset();
    }
}
