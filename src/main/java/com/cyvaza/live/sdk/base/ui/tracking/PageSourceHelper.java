package com.cyvaza.live.sdk.base.ui.tracking;

import android.app.Activity;

/**
 * The source recorded for a page of a screen ({@link com.cyvaza.live.sdk.base.ui.track.PageSourceHelper}),
 * under the name the rank rows read it by.
 */
public class PageSourceHelper {

    public static String getSource(Activity activity, String page) {
        return com.cyvaza.live.sdk.base.ui.track.PageSourceHelper.get(activity, page);
    }
}
