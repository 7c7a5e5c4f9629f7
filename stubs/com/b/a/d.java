// Stand-in for nineoldandroids' AnimatorSet under the shortened name that part of the code uses; it
// hands on to the served nineoldandroids AnimatorSet: a(interpolator), a(animators) plays them
// together, b(ms) sets the duration, a() starts it.
package com.b.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public class d {

    private final AnimatorSet set = new AnimatorSet();

    public void a(Interpolator interpolator) {
        set.setInterpolator(interpolator);
    }

    public void a(s... animators) {
        Animator[] all = new Animator[animators.length];
        for (int i = 0; i < animators.length; i++) {
            all[i] = animators[i].animator;
        }
        set.playTogether(all);
    }

    public void b(long duration) {
        set.setDuration(duration);
    }

    public void a() {
        set.start();
    }
}
