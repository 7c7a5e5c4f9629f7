package com.cyvaza.cmn.media.selector.utils;

import android.animation.ValueAnimator;

/**
 * Whether the selector animates its views: not when the user turned animations off.
 */
public class AnimationUtil {

    public static boolean canAnimate() {
        return ValueAnimator.areAnimatorsEnabled();
    }
}
