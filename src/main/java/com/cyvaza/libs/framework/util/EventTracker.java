package com.cyvaza.libs.framework.util;

import android.content.Context;

/**
 * A click tracked under the publish page's bottom bar's name: reported through {@link SpmReporter}.
 */
public class EventTracker {

    /** A click given as "description|event id". */
    public static void track(Context context, String pipeline) {
        SpmReporter.reportClickFromPipe(context, pipeline);
    }

    public static void track(Context context, String eventId, String eventDesc) {
        SpmReporter.reportClick(context, eventId, eventDesc);
    }
}
