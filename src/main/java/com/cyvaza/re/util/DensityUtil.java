package com.cyvaza.re.util;

import android.content.res.Resources;
import android.util.TypedValue;

/** dp to pixels on the screen's display metrics. */
public class DensityUtil {

    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /** {@link #dpToPx} under the name the group room uses. */
    /** {@link #dpToPx} under the name the desktop's menu uses. */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    /** {@link #dpToPx} under the name the sent chat row uses. */
    public static int dip2px(int dp) {
        return dpToPx(dp);
    }

    /** {@link #dpToPx} under the name the fate circle uses. */
    public static int dip2px(float dp) {
        return dpToPx(dp);
    }
}
