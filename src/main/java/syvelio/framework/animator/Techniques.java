package syvelio.framework.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/** The view animations {@link MageAnimator} plays. */
public enum Techniques {
    /** Shakes the view left and right, as for a wrong entry. */
    Shake {
        @Override
        Animator create(View view) {
            return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        }
    },
    /** Lands the view: it shrinks from half again its size to its own while fading in. */
    Landing {
        @Override
        Animator create(View view) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.5f, 1f),
                    ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.5f, 1f),
                    ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
            return set;
        }
    },
    /** Slides the view in from beyond its parent's right edge while fading in. */
    SlideInRight {
        @Override
        Animator create(View view) {
            int distance = view.getWidth();
            if (view.getParent() instanceof ViewGroup) {
                distance = ((ViewGroup) view.getParent()).getWidth() - view.getLeft();
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, distance, 0),
                    ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
            return set;
        }
    };

    abstract Animator create(View view);
}
