package com.cyvaza.live.sdk.base.ui.widget;

import android.animation.Animator;

import syvelio.framework.animator.MageAnimator;

/**
 * A user's enter animation started: its item shows, and the layout's listener hears of it.
 */
class AnimationStartListener implements MageAnimator.AnimatorCallback {

    private final LiveUserEnterFramLayout layout;

    AnimationStartListener(LiveUserEnterFramLayout layout) {
        this.layout = layout;
    }

    @Override
    public void call(Animator animator) {
        layout.showContent();
        if (layout.listener != null) {
            layout.listener.onStatusChanged(layout);
        }
    }
}
