package com.syvelio.ui.utils;

import android.content.Context;

/**
 * The dp to px helpers under the name some views use.
 */
public class DensityUtil extends com.syvelio.ui.util.DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, (float) dp);
    }
}
