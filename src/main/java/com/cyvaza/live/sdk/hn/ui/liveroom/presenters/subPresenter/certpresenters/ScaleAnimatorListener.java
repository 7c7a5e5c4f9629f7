package com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The couple's names and avatars have grown in: the page (it has no close button) closes, unless
 * the lovers' animation still plays.
 */
class ScaleAnimatorListener extends AnimatorListenerAdapter {

    private final HNCertLoversSucessActivity activity;

    ScaleAnimatorListener(HNCertLoversSucessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.svgaView == null || !activity.svgaView.isAnimating()) {
            activity.finish();
        }
    }
}
