package com.cyvaza.lib.profile.misc;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * What the credit pages show (CreditScoreUtils.displayer): pictures, star ratings, the dashboard's
 * scale, a section's share of its points, the bottom text, and the tap events.
 */
public class CreditScoreDisplayer {

    public void display(Activity activity, String url, ImageView view) {
        CreditScoreUtils.loadImage(activity, url, view);
    }

    /** The dashboard's full scale for the score limit (at least 1). */
    public int toDashboardValue(int limit) {
        return Math.max(limit, 1);
    }

    /** The text, or the view hidden when there is none. */
    public void displayText(Context context, String text, TextView view) {
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    /** The share (0 to 1) of the points above the base that a section has reached. */
    public float calcProgress(int total, int current, int basic) {
        if (total <= basic) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (float) (current - basic) / (total - basic)));
    }

    /** A section's stars (0 to 5); the header bar (level 0) and a child's (level 1) alike. */
    public void showRating(Activity activity, RatingBar bar, float rating, int style, int level) {
        bar.setNumStars(5);
        bar.setStepSize(0.5f);
        bar.setRating(rating);
    }

    public void trackEvent(Activity activity, String eventId, String eventDesc) {
        CreditScoreUtils.trackClick(activity, eventId, eventDesc);
    }

    /** Forgets the measured photo offset, which the next page measures again. */
    public void release() {
        CreditScoreUtils.topOffset = 0;
    }
}
