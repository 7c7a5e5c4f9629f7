package com.cyvaza.lib.profile.misc;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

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
}
