package com.cyvaza.live.sdk.base.ui.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Styles the live dialogs' views.
 */
public class ViewStyler {

    /** The default (positive) button 2 is shown in bold. */
    public static void styleButton2(TextView button, Context context) {
        button.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
