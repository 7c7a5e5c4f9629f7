package com.cyvaza.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page's one-time hint (a cover over the page): shown once per key for this install, over the
 * page's root view; a tap takes it away.
 */
public class CoverageManager {

    private static final String PREFS = "coverage";
    private static final CoverageManager instance = new CoverageManager();

    public static CoverageManager getInstance() {
        return instance;
    }

    public boolean show(Activity activity, int rootId, final View cover, String key) {
        if (activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false)) {
            return false;
        }
        View root = activity.findViewById(rootId);
        if (!(root instanceof ViewGroup)) {
            return false;
        }
        final ViewGroup parent = (ViewGroup) root;
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
        cover.setOnClickListener(v -> parent.removeView(cover));
        parent.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }
}
