package syvelio.app.effect.indicator.magicindicator.utils;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    /** Pixels for the dp value on this screen, rounded. */
    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
