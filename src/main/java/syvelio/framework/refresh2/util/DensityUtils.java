package syvelio.framework.refresh2.util;

import android.content.res.Resources;

/** Converts dp to pixels with the system's display density (no context needed). */
public class DensityUtils {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
