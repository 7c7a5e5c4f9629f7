package com.cyvaza.live.sdk.base.ui.utils;

import java.util.Locale;

/** A count as the live lists show it: as it is below ten thousand, else in 万 with one decimal. */
public class CountFormatter {

    public static String format(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }
}
