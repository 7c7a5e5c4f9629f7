// Stand-in for nineoldandroids' ValueAnimator under the shortened name that part of the code uses;
// it is the served nineoldandroids ValueAnimator: b(values) makes one over floats, a(target) sets its
// target, c(ms) its duration, a(count) its repeat count, a(interpolator) its interpolator,
// a(listener) adds an update listener, a() starts it.
package com.b.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ValueAnimator;

public class an extends ValueAnimator {

    public static an b(float... values) {
        an animator = new an();
        animator.setFloatValues(values);
        return animator;
    }

    public void a(Object target) {
        setTarget(target);
    }

    public an c(long duration) {
        setDuration(duration);
        return this;
    }

    public void a(int count) {
        setRepeatCount(count);
    }

    public void a(Interpolator interpolator) {
        setInterpolator(interpolator);
    }

    public void a(AnimatorUpdateListener listener) {
        addUpdateListener(listener);
    }

    public void a() {
        start();
    }
}
