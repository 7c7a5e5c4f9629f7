/*
 * Builds search analytics events and sends them through SpmReporter. Both search-tracking methods
 * pass pageType and sortType through putSearchParams into a JSON object. They attach its string
 * form as the extended field of an SpmBean along with the event name, source and description, then
 * report it with the given context. trackPageEvent sends a bean with no extended data, and track
 * forwards to trackSearchEvent.
 */
package com.cyvaza.libs.search.v2.utils;

import android.content.Context;

import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.SpmReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SPM埋点管理类
 */
public class SearchSpmUtils {

    public static void trackSearchEvent(Context context, String eventName, String pageType, String extraInfo, int sortType, String source, String description) {
        JSONObject jsonObject = new JSONObject();
        putSearchParams(jsonObject, pageType, sortType);

        SpmBean.Builder builder = new SpmBean.Builder(eventName, source);
        builder.setExtended(jsonObject.toString()); // 将jsonObject转换为字符串并关联到SPM Bean

        builder.setDesc(description);

        SpmReporter.reportSpm(context, builder.build());
    }

    /**
     * The search fields are added to the caller's own JSONObject. Any keys already in it are sent
     * too, and the object stays changed after the call.
     */
    public static void trackSearchEventWithJson(Context context, String eventName, String pageType, String extraInfo, int sortType, String source, JSONObject jsonObject, String description) {
        putSearchParams(jsonObject, pageType, sortType);

        SpmBean.Builder builder = new SpmBean.Builder(eventName, source);
        builder.setExtended(jsonObject.toString()); // 将jsonObject转换为字符串并关联到SPM Bean

        builder.setDesc(description);

        SpmReporter.reportSpm(context, builder.build());
    }


    /**
     * Translates in two steps, from pageType string to index and then from index to the
     * search_page value. For example, "4" becomes 3 and then "5", and "1" becomes 1 and then "3".
     * A code with no case, such as "3", leaves the index at -1, so search_page is not written.
     * pageType must not be null, because a switch on a null String throws NullPointerException.
     */
    private static void putSearchParams(JSONObject jsonObject, String pageType, int sortType) {
        try {

            int value = -1;
            switch (pageType) {
                case SearchConstants.VALUE_0:
                    value = 0;
                    break;
                case SearchConstants.VALUE_1:
                    value = 1;
                    break;
                case SearchConstants.VALUE_2:
                    value = 2;
                    break;
                case SearchConstants.VALUE_4:
                    value = 3;
                    break;
                case SearchConstants.VALUE_5:
                    value = 4;
                    break;
            }
            switch (value) {
                case 0:
                    jsonObject.put("search_page", SearchConstants.VALUE_1_ALT);
                    break;
                case 1:
                    jsonObject.put("search_page", SearchConstants.VALUE_3_ALT);
                    break;
                case 2:
                    jsonObject.put("search_page", SearchConstants.VALUE_4);
                    break;
                case 3:
                    jsonObject.put("search_page", SearchConstants.VALUE_5);
                    break;
                case 4:
                    jsonObject.put("search_page", SearchConstants.VALUE_6);
                    break;
            }

            // Codes 1 to 4 become readable sort names. Any other value adds no sort key.
            switch (sortType) {
                case 1:
                    // 1 默认排序
                    jsonObject.put("sort", "default");
                    break;
                case 2:
                    // 2 活跃排序
                    jsonObject.put("sort", "active");
                    break;
                case 3:
                    // 3 距离排序
                    jsonObject.put("sort", "distance");
                    break;
                case 4:
                    // 4 缘分排序
                    jsonObject.put("sort", "match");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // A JSONException is only printed. The event is still reported with whatever keys were
            // put before it.
            e.printStackTrace();
        }
    }

    public static void trackPageEvent(Context context, String source, String description) {
        // No putSearchParams step here, so the bean carries only the event name, source and
        // description.
        SpmBean.Builder builder = new SpmBean.Builder("1", source);

        builder.setDesc(description);

        SpmReporter.reportSpm(context, builder.build());
    }


    /** trackSearchEvent under the name the selector calls. */
    public static void track(Context context, String eventName, String pageType, String extraInfo, int sortType, String source, String description) {
        trackSearchEvent(context, eventName, pageType, extraInfo, sortType, source, description);
    }
}
