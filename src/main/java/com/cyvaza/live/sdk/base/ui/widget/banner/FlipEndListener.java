package com.cyvaza.live.sdk.base.ui.widget.banner;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The end of the banner's flip: the view now shown flips back after the presenter's usual delay
 * (2 s), so icon and text take turns while animation is on.
 */
class FlipEndListener extends AnimatorListenerAdapter {

    private final LiveBannerIndicatorPresenter presenter;
    private final View shownView;
    private final View hiddenView;
    private final long duration;

    FlipEndListener(LiveBannerIndicatorPresenter presenter, View shownView, View hiddenView, long duration) {
        this.presenter = presenter;
        this.shownView = shownView;
        this.hiddenView = hiddenView;
        this.duration = duration;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        presenter.startDelayedFlip(shownView, hiddenView, duration, 2000);
    }
}
