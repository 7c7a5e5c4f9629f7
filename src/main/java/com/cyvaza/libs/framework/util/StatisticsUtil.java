package com.cyvaza.libs.framework.util;

import android.content.Context;

/**
 * Event tracking from a plain "description|event id" text, reported as a click through
 * {@link SpmReporter}.
 */
public class StatisticsUtil extends SpmReporter {

    public static void trackEvent(Context context, String pipeline) {
        SpmReporter.reportClickFromPipe(context, pipeline);
    }

    /** An event by its id and description (the search rows' corner label taps). */
    public static void reportEvent(Context context, String eventId, String eventDesc) {
        SpmReporter.report(context, eventId, eventDesc);
    }
}
