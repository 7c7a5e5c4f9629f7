package com.cyvaza.util;

import android.app.Activity;
import android.content.Context;

import com.cyvaza.utils.ActionDispatcher;

import org.json.JSONObject;

/** Follows a link an answer gives ("go", "link" …) from a page, as the page's own actions do. */
public final class InterceptorUtil {

    private InterceptorUtil() {
    }

    public static void intercept(Context context, JSONObject link) {
        if (context instanceof Activity) {
            ActionDispatcher.dispatch((Activity) context, link);
        }
    }

    /** {@link #intercept}, under the name the old live pages call. */
    public static void handle(Activity activity, JSONObject link) {
        intercept(activity, link);
    }
}
