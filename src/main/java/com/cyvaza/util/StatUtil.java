package com.cyvaza.util;

import android.content.Context;

/** {@link com.cyvaza.utils.StatUtils} under the name the myhome pages use. */
public class StatUtil extends com.cyvaza.utils.StatUtils {

    public static void logEvent(Context context, int eventRes) {
        onEvent(context, eventRes);
    }
}
