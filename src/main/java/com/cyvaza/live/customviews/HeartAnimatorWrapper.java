package com.cyvaza.live.customviews;

import android.view.View;
import android.view.ViewGroup;

/**
 * The heart layout's animator: hands each heart to the animator it wraps.
 */
public class HeartAnimatorWrapper extends HeartAnimatorHost {
    private final HeartAnimatorHost animator;

    public HeartAnimatorWrapper(HeartAnimatorHost animator) {
        this.animator = animator;
    }

    @Override
    public void attach(View child, ViewGroup parent) {
        animator.attach(child, parent);
    }
}
