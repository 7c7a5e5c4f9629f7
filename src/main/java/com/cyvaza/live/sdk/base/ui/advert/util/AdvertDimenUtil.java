package com.cyvaza.live.sdk.base.ui.advert.util;

import android.content.Context;

/**
 * Dimensions of the billboards.
 */
public class AdvertDimenUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
