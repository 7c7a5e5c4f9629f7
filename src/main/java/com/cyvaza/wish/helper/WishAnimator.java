package com.cyvaza.wish.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The reply page's input panel sliding up into view (in) and down out of it (out).
 */
public final class WishAnimator {

    private static final long DURATION = 250;

    private WishAnimator() {
    }

    public static void animateIn(Context context, View view) {
        view.startAnimation(slide(1f, 0f));
    }

    public static void animateOut(Context context, View view) {
        view.startAnimation(slide(0f, 1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
