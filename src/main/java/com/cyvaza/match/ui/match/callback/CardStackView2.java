package com.cyvaza.match.ui.match.callback;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The card stack of the match page as the card guide (CardAnimator) moves it.
 */
public interface CardStackView2 {

    RecyclerView getRecyclerView();

    FrameLayout getAdContainer();

    /** The first card is back in place after the guide. */
    void onFirstCardReset(View adView);

    /** The button the guide points at: 1 the pass button, 2 the like button. */
    void onSwipeDirection(int position);
}
