package com.cyvaza.live.sdk.hn.ui.singlelive.liveroom.presenters.subPresenter.certpresenters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The couple's names and avatars have grown in: the page (it has no close button) closes, unless
 * the lovers' animation still plays.
 */
class AnimationEndListener extends AnimatorListenerAdapter {

    private final SingleCertLoversSucessActivity activity;

    AnimationEndListener(SingleCertLoversSucessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.svgaImageView == null || !activity.svgaImageView.isAnimating()) {
            activity.finish();
        }
    }
}
