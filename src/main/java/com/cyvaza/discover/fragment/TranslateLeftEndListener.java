package com.cyvaza.discover.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

/** Removes the flying copy of a handled avatar once its animation ends. */
class TranslateLeftEndListener extends AnimatorListenerAdapter {

    private final MeetUserFragment fragment;
    private final ImageView view;

    TranslateLeftEndListener(MeetUserFragment fragment, ImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.totalLayout.removeView(view);
    }
}
