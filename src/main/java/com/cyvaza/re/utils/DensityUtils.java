package com.cyvaza.re.utils;

import com.cyvaza.re.util.DensityUtil;

/** Part re's dp conversion under the name some of its views use (re.util.DensityUtil's). */
public class DensityUtils {

    public static int dp2px(int dp) {
        return DensityUtil.dpToPx(dp);
    }
}
