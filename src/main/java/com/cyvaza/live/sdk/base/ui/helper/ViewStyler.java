package com.cyvaza.live.sdk.base.ui.helper;

import android.widget.TextView;

/**
 * The live theme's button look (the guard rank's name for {@link com.cyvaza.live.sdk.base.ui.style.ViewStyler}).
 */
public class ViewStyler {

    public static void applyStyle(TextView button) {
        com.cyvaza.live.sdk.base.ui.style.ViewStyler.apply(button);
    }

    /** The live theme's look on a row's button (the match group's follow button). */
    public static void applyButtonStyle(TextView button, android.content.Context context) {
        applyStyle(button);
    }
}
