package com.cyvaza.sdk.vc.framework.bean;

import android.graphics.Color;

import androidx.annotation.StyleRes;

/**
 * The video chat's theme: the style its screens set before they are built, and the colours of the
 * dialogs' two buttons.
 */
public class ThemeConfig {

    @StyleRes
    public final int styleRes;

    /** The same style, under the name the appointment pages read. */
    @StyleRes
    public final int themeResId;

    public int leftButtonTextColor = Color.parseColor("#666666");

    public int rightButtonTextColor = Color.parseColor("#FF5A7D");

    public ThemeConfig(@StyleRes int styleRes) {
        this.styleRes = styleRes;
        this.themeResId = styleRes;
    }

    /** Lays the theme's style over the screen's theme. */
    public void apply(android.app.Activity activity) {
        activity.getTheme().applyStyle(styleRes, true);
    }
}
