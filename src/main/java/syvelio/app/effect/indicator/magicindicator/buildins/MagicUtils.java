package syvelio.app.effect.indicator.magicindicator.buildins;

import android.content.Context;

public final class MagicUtils {

    private MagicUtils() {
    }

    public static int dip2px(Context context, double dpValue) {
        return UIUtil.dip2px(context, dpValue);
    }
}
