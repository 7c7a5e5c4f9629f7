package com.cyvaza.libs.search.v2.utils;

import android.content.Context;

import org.json.JSONObject;

/**
 * The search events of {@link SearchSpmUtils} under the names the result rows call.
 */
public class SearchReportUtil extends SearchSpmUtils {

    public static void report(Context context, String eventName, String pageType, String extraInfo, int sortType, String source, String description) {
        trackSearchEvent(context, eventName, pageType, extraInfo, sortType, source, description);
    }

    public static void reportWithExtra(Context context, String eventName, String pageType, String extraInfo, int sortType, String source, JSONObject jsonObject, String description) {
        trackSearchEventWithJson(context, eventName, pageType, extraInfo, sortType, source, jsonObject, description);
    }
}
