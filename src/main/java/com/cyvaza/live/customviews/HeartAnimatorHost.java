package com.cyvaza.live.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.cyvaza.live.R;

import java.util.Random;

/**
 * Floats a heart up its layout: from the bottom at startX along a random curve to the top, fading
 * out, and takes it off the layout at the end.
 */
public abstract class HeartAnimatorHost {

    public abstract void attach(View child, ViewGroup parent);

    public static class Factory {
        public static HeartAnimatorHost create(TypedArray a, int offsetRange, int startX, int heartOffset, int heartHeight, int heartWidth) {
            int duration = a.getInteger(R.styleable.HeartLayout_heartAnimDuration, 3000);
            return new PathAnimator(duration, offsetRange, startX, heartOffset, heartHeight, heartWidth);
        }
    }

    private static class PathAnimator extends HeartAnimatorHost {
        private final Random random = new Random();
        private final int duration;
        private final int offsetRange;
        private final int startX;
        private final int heartOffset;
        private final int heartHeight;
        private final int heartWidth;

        PathAnimator(int duration, int offsetRange, int startX, int heartOffset, int heartHeight, int heartWidth) {
            this.duration = duration;
            this.offsetRange = offsetRange;
            this.startX = startX;
            this.heartOffset = heartOffset;
            this.heartHeight = heartHeight;
            this.heartWidth = heartWidth;
        }

        @Override
        public void attach(final View child, final ViewGroup parent) {
            parent.addView(child, new ViewGroup.LayoutParams(heartWidth, heartHeight));
            final float x0 = startX - heartWidth / 2f;
            final float y0 = parent.getHeight() - heartHeight;
            // a quadratic curve whose control point and end swing up to offsetRange px either way
            final float cx = x0 + heartOffset + random.nextInt(2 * offsetRange + 1) - offsetRange;
            final float x1 = x0 + random.nextInt(2 * offsetRange + 1) - offsetRange;
            final float cy = y0 / 2;
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float t = (float) animation.getAnimatedValue();
                    float u = 1 - t;
                    child.setX(u * u * x0 + 2 * u * t * cx + t * t * x1);
                    child.setY(u * u * y0 + 2 * u * t * cy);
                    child.setAlpha(u);
                }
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
}
