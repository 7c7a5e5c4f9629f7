package com.cyvaza.discover.fragment;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/** Moves and shrinks the flying copy of a handled avatar as its animation runs. */
class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final MeetUserFragment fragment;
    private final ImageView view;

    TranslateUpdateListener(MeetUserFragment fragment, ImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setScaleX((float) animation.getAnimatedValue("scaleX"));
        view.setScaleY((float) animation.getAnimatedValue("scaleY"));
        view.setTranslationX((float) animation.getAnimatedValue("translationX"));
        view.setTranslationY((float) animation.getAnimatedValue("translationY"));
    }
}
