package com.cyvaza.common.live.sdk.jy.ui.utils;

import java.util.Locale;

/**
 * Audience counts as the room rows show them: below ten thousand as they are, from there in
 * ten thousands ("万") with one decimal.
 */
public class CountFormatter {

    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }

    /** formatCount, under the name the v1 live row calls. */
    public static String format(int count) {
        return formatCount(count);
    }
}
