package com.cyvaza.cmn.media.selector.utils;

import android.content.Context;

/**
 * Screen helpers of the media grid.
 */
public class ScreenUtils {

    /**
     * How many columns of about columnWidth pixels fit the screen's width (at least 1).
     */
    public static int calculateColumnCount(Context context, int columnWidth) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, Math.round(screenWidth / (float) columnWidth));
    }
}
