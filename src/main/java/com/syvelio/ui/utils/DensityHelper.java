package com.syvelio.ui.utils;

import android.content.Context;

import com.syvelio.ui.util.DisplayUtils;

/**
 * The dp to px helpers ({@link DisplayUtils}) under the name some views use.
 */
public class DensityHelper extends DisplayUtils {

    /** As {@link DisplayUtils#dpToPx(Context, float)}, named on this class for Kotlin callers. */
    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }
}
