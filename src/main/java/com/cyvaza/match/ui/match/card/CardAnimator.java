package com.cyvaza.match.ui.match.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.cyvaza.match.ui.match.JYCardStackFragment;
import com.cyvaza.match.ui.widget.cardstackview.CardStackSetting;

/**
 * Plays the match page's one-time swipe guide: the left (dislike) hint leans the way a card is
 * swiped left, then the right (like) hint the other way, each fading in and out.
 */
public class CardAnimator {

    private static final long STEP_DURATION = 600;

    private final JYCardStackFragment fragment;
    private CardStackSetting setting = new CardStackSetting();

    public CardAnimator(JYCardStackFragment fragment) {
        this.fragment = fragment;
    }

    public void setCardStackSetting(CardStackSetting setting) {
        if (setting != null) {
            this.setting = setting;
        }
    }

    public void playGuideAnimation(final View leftGuide, final View rightGuide) {
        if (fragment.getActivity() == null || leftGuide == null || rightGuide == null) {
            return;
        }
        AnimatorSet guide = new AnimatorSet();
        guide.playSequentially(hint(leftGuide, -setting.maxDegree), hint(rightGuide, setting.maxDegree));
        guide.start();
    }

    /** Shows the view, leans it by the given degrees and back, then hides it again. */
    private Animator hint(final View view, float degree) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 1f, 0f),
                ObjectAnimator.ofFloat(view, View.ROTATION, 0f, degree, 0f));
        set.setDuration(STEP_DURATION * 2);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        return set;
    }
}
