package com.cyvaza.live.sdk.base.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A marquee has run across the screen: the marquee's status listener hears which one is gone.
 */
class MarqueeAnimatorListener extends AnimatorListenerAdapter {

    private final LiveMarqueeView view;
    private final LiveMarqueeView target;

    MarqueeAnimatorListener(LiveMarqueeView view, LiveMarqueeView target) {
        this.view = view;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.animationStatusListener != null) {
            view.animationStatusListener.onMarqueeEnd(target);
        }
    }
}
