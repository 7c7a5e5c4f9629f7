package com.cyvaza.live.sdk.base.ui.widget.banner;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * The first half of the banner's flip: once the front view has turned edge-on it is hidden, and
 * the back view is shown and turns in.
 */
class FlipStartListener extends AnimatorListenerAdapter {

    private final LiveBannerIndicatorPresenter presenter;
    private final View frontView;
    private final ObjectAnimator behindAnimator;
    private final long duration;
    private final View behindView;

    FlipStartListener(LiveBannerIndicatorPresenter presenter, View frontView, ObjectAnimator behindAnimator, long duration, View behindView) {
        this.presenter = presenter;
        this.frontView = frontView;
        this.behindAnimator = behindAnimator;
        this.duration = duration;
        this.behindView = behindView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        frontView.setVisibility(View.INVISIBLE);
        behindView.setVisibility(View.VISIBLE);
        behindAnimator.setDuration(duration).start();
    }
}
