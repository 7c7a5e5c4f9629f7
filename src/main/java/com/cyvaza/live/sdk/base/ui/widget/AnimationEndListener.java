package com.cyvaza.live.sdk.base.ui.widget;

import android.animation.Animator;

import syvelio.framework.animator.MageAnimator;

/**
 * A user's enter animation ended, and the layout's listener hears of it.
 */
class AnimationEndListener implements MageAnimator.AnimatorCallback {

    private final LiveUserEnterFramLayout layout;

    AnimationEndListener(LiveUserEnterFramLayout layout) {
        this.layout = layout;
    }

    @Override
    public void call(Animator animator) {
        if (layout.listener != null) {
            layout.listener.onStatusChanged(layout);
        }
    }
}
