package com.cyvaza.discover.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The shot's result pop: hidden again when its animation ends.
 */
public class CupidAnimationListener implements Animation.AnimationListener {

    private final CupidShootActivity activity;
    private final View resultView;

    public CupidAnimationListener(CupidShootActivity activity, View resultView) {
        this.activity = activity;
        this.resultView = resultView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        resultView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
