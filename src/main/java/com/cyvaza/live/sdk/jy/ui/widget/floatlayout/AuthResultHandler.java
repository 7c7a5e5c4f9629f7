package com.cyvaza.live.sdk.jy.ui.widget.floatlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The float path {@link JYFloatLayout} takes (under the name it gives it): the view rises from
 * the bottom centre to the top, swaying to each side by up to the range and fading out.
 */
public class AuthResultHandler extends FloatAnimatorManager {

    public AuthResultHandler(FloatConfig config) {
        super(config);
    }

    @Override
    public void attach(final View child, final ViewGroup parent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(config.itemWidth, config.itemHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(child, params);
        final float startX = config.centerX - config.itemWidth / 2f + config.horizontalOffset;
        child.setX(startX);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(config.duration);
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            float rise = (parent.getHeight() - config.itemHeight) * t;
            child.setTranslationY(-rise);
            child.setX(startX + (float) Math.sin(t * Math.PI * 2) * config.horizontalRange);
            child.setAlpha(1f - t);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(child);
            }
        });
        animator.start();
    }
}
