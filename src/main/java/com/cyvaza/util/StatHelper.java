package com.cyvaza.util;

import android.content.Context;

/** {@link com.cyvaza.utils.StatUtils} under the name the record and live pages use. */
public class StatHelper extends com.cyvaza.utils.StatUtils {

    public static void record(Context context, int eventRes) {
        onEvent(context, eventRes);
    }
}
