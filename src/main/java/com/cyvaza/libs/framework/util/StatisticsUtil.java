package com.cyvaza.libs.framework.util;

import android.content.Context;

/**
 * Event tracking from a plain "description|event id" text, reported as a click through
 * {@link SpmReporter}.
 */
public class StatisticsUtil {

    public static void trackEvent(Context context, String pipeline) {
        SpmReporter.reportClickFromPipe(context, pipeline);
    }
}
