package com.cyvaza.live.sdk.base.ui.livestart.store;

import android.content.Context;

/** The title of the user's last live, offered again on the start page. */
public class LiveTitleStore {

    private static final String PREFS = "live_start";

    public static String getTitle(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("title", "");
    }

    public static void saveTitle(Context context, String title) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("title", title).apply();
    }
}
