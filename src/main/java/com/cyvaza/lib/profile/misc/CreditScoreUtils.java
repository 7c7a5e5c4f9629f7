package com.cyvaza.lib.profile.misc;

import android.content.Context;

import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * Helpers of the credit score pages.
 */
public class CreditScoreUtils {

    /**
     * Reports a tap on a credit page's item: the item's event id with its description.
     */
    public static void trackClick(Context context, String eventId, String eventDesc) {
        SpmReporter.reportClick(context, eventId, eventDesc);
    }
}
