package com.cyvaza.live.sdk.base.ui.common;

import android.widget.TextView;

/**
 * The live theme's button look (the visit card's name for {@link com.cyvaza.live.sdk.base.ui.style.ViewStyler}).
 */
public class ViewStyler {

    public static void applyThemeStyle(TextView button) {
        com.cyvaza.live.sdk.base.ui.style.ViewStyler.apply(button);
    }
}
