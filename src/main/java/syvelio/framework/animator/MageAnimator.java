package syvelio.framework.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one of the {@link Techniques} on a view:
 * {@code MageAnimator.with(Techniques.Shake).duration(300).playOn(view)}.
 */
public class MageAnimator {
    public static final long DEFAULT_DURATION = 1000;

    private final Techniques technique;
    private long duration = DEFAULT_DURATION;
    private final List<Animator.AnimatorListener> listeners = new ArrayList<>();

    private MageAnimator(Techniques technique) {
        this.technique = technique;
    }

    public static MageAnimator with(Techniques technique) {
        return new MageAnimator(technique);
    }

    public MageAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public MageAnimator withListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
        return this;
    }

    public MageAnimator onStart(final AnimatorCallback callback) {
        return withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.call(animation);
            }
        });
    }

    public MageAnimator onEnd(final AnimatorCallback callback) {
        return withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.call(animation);
            }
        });
    }

    public MageAnimator onCancel(final AnimatorCallback callback) {
        return withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                callback.call(animation);
            }
        });
    }

    /** Starts the animation on the view, from the view's plain state. */
    public MageString playOn(View view) {
        view.setTranslationX(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setAlpha(1);
        Animator animator = technique.create(view);
        animator.setDuration(duration);
        for (Animator.AnimatorListener listener : listeners) {
            animator.addListener(listener);
        }
        animator.start();
        return new MageString(animator);
    }

    /** Hears one moment of the animation (start, end or cancel). */
    public interface AnimatorCallback {
        void call(Animator animator);
    }

    /** A playing animation, which can be asked whether it runs and stopped. */
    public static class MageString {
        private final Animator animator;

        MageString(Animator animator) {
            this.animator = animator;
        }

        public boolean isRunning() {
            return animator.isRunning();
        }

        public void stop() {
            animator.cancel();
        }
    }
}
