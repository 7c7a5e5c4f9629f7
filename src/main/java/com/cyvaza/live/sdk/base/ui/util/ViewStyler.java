package com.cyvaza.live.sdk.base.ui.util;

import android.content.Context;
import android.widget.TextView;

/**
 * The live theme's button look (the guard rank rows' name for {@link com.cyvaza.live.sdk.base.ui.style.ViewStyler}).
 */
public class ViewStyler {

    public static void applyStyle(TextView button, Context context) {
        com.cyvaza.live.sdk.base.ui.style.ViewStyler.apply(button);
    }

    /** {@link com.cyvaza.live.sdk.base.ui.style.ViewStyler#apply(android.view.View)}, under the sign-in rows' name. */
    public static void applyStyle(android.view.View view) {
        com.cyvaza.live.sdk.base.ui.style.ViewStyler.apply(view);
    }
}
