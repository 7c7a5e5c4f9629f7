package com.cyvaza.lib.profile.misc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * Helpers of the credit score pages.
 */
public class CreditScoreUtils {

    /**
     * Reports a tap on a credit page's item: the item's event id with its description.
     */
    public static void trackClick(Context context, String eventId, String eventDesc) {
        SpmReporter.reportClick(context, eventId, eventDesc);
    }

    /** The credit pages' shared displayer (images, rating bars, dashboard and radar values). */
    public static final CreditScoreDisplayer displayer = new CreditScoreDisplayer();

    /** The left offset that the photo grid's first measured row gives its other rows; 0 until measured. */
    public static int topOffset;

    /** Loads a picture URL into the view; an empty URL leaves the view as it is. */
    public static void loadImage(Activity activity, String url, ImageView view) {
        if (url != null && !url.isEmpty() && !activity.isDestroyed()) {
            Glide.with(activity).load(url).into(view);
        }
    }

    /** The own credit page's avatar (the answer's background picture). */
    public static void loadAvatar(Activity activity, String url, ImageView view) {
        displayer.display(activity, url, view);
    }

    /** The dashboard's colour for the score limit: orange with a limit, grey without. */
    public static int getLevelColor(int level) {
        return level > 0 ? Color.rgb(0xFF, 0x8A, 0x00) : Color.LTGRAY;
    }

    /** A section's share (0 to 1) of its points above the base. */
    public static float calculateProgress(int total, int current, int basic) {
        return displayer.calcProgress(total, current, basic);
    }

    public static void showBottomTips(Activity activity, String text, TextView view) {
        displayer.displayText(activity, text, view);
    }

    public static void reportEvent(Context context, String eventId, String eventDesc) {
        trackClick(context, eventId, eventDesc);
    }

    public static void showRating(Activity activity, RatingBar bar, float rating, int style, int level) {
        displayer.showRating(activity, bar, rating, style, level);
    }
}
