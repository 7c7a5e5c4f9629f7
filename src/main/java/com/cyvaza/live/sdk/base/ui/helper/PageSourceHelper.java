package com.cyvaza.live.sdk.base.ui.helper;

import android.app.Activity;

/**
 * {@link com.cyvaza.live.sdk.base.ui.track.PageSourceHelper} under the package the interaction
 * record rows import it from: the source a page of the screen was opened from.
 */
public class PageSourceHelper extends com.cyvaza.live.sdk.base.ui.track.PageSourceHelper {

    public static String getPageSource(Activity activity, String page) {
        return get(activity, page);
    }
}
