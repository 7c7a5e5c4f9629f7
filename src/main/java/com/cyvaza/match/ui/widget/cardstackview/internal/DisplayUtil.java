package com.cyvaza.match.ui.widget.cardstackview.internal;

import android.content.Context;

/**
 * 尺寸换算工具
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * dp 换算为像素（四舍五入）
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
