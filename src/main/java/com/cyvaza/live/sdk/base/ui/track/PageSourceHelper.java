package com.cyvaza.live.sdk.base.ui.track;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps where each page of a screen was opened from (its "orderSource"), so that a room opened
 * from that page hands it on ({@link com.cyvaza.live.sdk.base.ui.tracking.PageSourceHelper}).
 */
public class PageSourceHelper {

    private static final Map<Activity, Map<String, String>> SOURCES = new WeakHashMap<>();

    public static synchronized void record(Activity activity, String page, String source) {
        if (activity == null) {
            return;
        }
        Map<String, String> pages = SOURCES.get(activity);
        if (pages == null) {
            pages = new HashMap<>();
            SOURCES.put(activity, pages);
        }
        pages.put(page, source);
    }

    /** {@link #record} under the name the interaction record lists call. */
    public static void recordPageSource(Activity activity, String page, String source) {
        record(activity, page, source);
    }

    /** The source recorded for that page of the screen, "" when none. */
    public static synchronized String get(Activity activity, String page) {
        Map<String, String> pages = activity == null ? null : SOURCES.get(activity);
        String source = pages == null ? null : pages.get(page);
        return source == null ? "" : source;
    }
}
