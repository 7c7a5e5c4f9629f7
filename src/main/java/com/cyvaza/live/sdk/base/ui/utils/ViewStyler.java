package com.cyvaza.live.sdk.base.ui.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Styles the live dialogs' views.
 */
public class ViewStyler {

    /** Button 1 on its own theme background: the theme's look (white text on the theme colour). */
    public static void styleButton1(TextView button) {
        com.cyvaza.live.sdk.base.ui.style.ViewStyler.apply(button);
    }

    /** The default (positive) button 2 is shown in bold. */
    public static void styleButton2(TextView button, Context context) {
        button.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
