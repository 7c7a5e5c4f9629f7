package com.cyvaza.utils;

import android.content.Context;

/** {@link StatUtils} under the name the profile pages use. */
public class StatUtil extends StatUtils {

    public static void onEventRes(Context context, int eventRes) {
        onEvent(context, eventRes);
    }
}
