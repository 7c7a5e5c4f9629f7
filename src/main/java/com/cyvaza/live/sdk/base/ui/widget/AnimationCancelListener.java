package com.cyvaza.live.sdk.base.ui.widget;

import android.animation.Animator;

import syvelio.framework.animator.MageAnimator;

/**
 * A user's enter animation was stopped, and the layout's listener hears of it.
 */
class AnimationCancelListener implements MageAnimator.AnimatorCallback {

    private final LiveUserEnterFramLayout layout;

    AnimationCancelListener(LiveUserEnterFramLayout layout) {
        this.layout = layout;
    }

    @Override
    public void call(Animator animator) {
        if (layout.listener != null) {
            layout.listener.onStatusChanged(layout);
        }
    }
}
