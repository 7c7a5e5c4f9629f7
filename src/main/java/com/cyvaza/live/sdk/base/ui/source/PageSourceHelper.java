package com.cyvaza.live.sdk.base.ui.source;

import android.app.Activity;
import android.text.TextUtils;

import syvelio.mage.intent.IntentHelper;

/**
 * Where a room is opened from (its "orderSource"): the page's own source with the place in it, or
 * the place alone when the page came with none.
 */
public class PageSourceHelper {

    public static String getOrderSource(Activity activity, String place) {
        String source = activity == null ? null : IntentHelper.getString("orderSource", activity.getIntent());
        return TextUtils.isEmpty(source) ? place : source + "_" + place;
    }
}
