package com.syvelio.ui.util;

import android.content.Context;

/**
 * Converts dp to px on the device's screen, and gives the screen's width.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
