// Stand-in for nineoldandroids' ObjectAnimator under the shortened name that part of the code uses;
// it hands on to the served nineoldandroids ObjectAnimator: a(target, property, values) makes one
// over floats, a(count) sets its repeat count; com.b.a.d plays it.
package com.b.a;

import com.nineoldandroids.animation.ObjectAnimator;

public class s {

    final ObjectAnimator animator;

    private s(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static s a(Object target, String property, float[] values) {
        return new s(ObjectAnimator.ofFloat(target, property, values));
    }

    public void a(int count) {
        animator.setRepeatCount(count);
    }
}
