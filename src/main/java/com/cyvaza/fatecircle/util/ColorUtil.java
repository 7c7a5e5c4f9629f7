package com.cyvaza.fatecircle.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * A colour string ("#RRGGBB") at an alpha from 0 to 1; 0 (no colour) when the string is empty or
 * no colour.
 */
public class ColorUtil {

    public static int getAlphaColor(String color, float alpha) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            int rgb = Color.parseColor(color);
            float clamped = Math.max(0f, Math.min(1f, alpha));
            return Color.argb(Math.round(clamped * 255), Color.red(rgb), Color.green(rgb), Color.blue(rgb));
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
