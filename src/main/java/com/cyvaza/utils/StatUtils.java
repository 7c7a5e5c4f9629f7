package com.cyvaza.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import syvelio.mage.log.Logger;

/**
 * 页面与事件统计（统计 SDK 不在本工程中：只记日志），以及页面用到的键盘收起和待刷新标记
 */
public class StatUtils {

    private static boolean pendingRefresh;

    /** onEvent, under the name the life photo page calls. */
    public static void trackEvent(Context context, int eventRes) {
        onEvent(context, eventRes);
    }

    public static void onEvent(Context context, int eventRes) {
        Logger.d("StatUtils.onEvent=" + context.getString(eventRes));
    }

    public static void recordEvent(Context context, int eventRes) {
        onEvent(context, eventRes);
    }

    public static void recordEvent(androidx.fragment.app.Fragment fragment, int eventRes) {
        if (fragment.getContext() != null) {
            onEvent(fragment.getContext(), eventRes);
        }
    }

    /** {@link #recordEvent(androidx.fragment.app.Fragment, int)} under the name the recommended users' cells call. */
    public static void record(androidx.fragment.app.Fragment fragment, int eventRes) {
        recordEvent(fragment, eventRes);
    }

    /** {@link #recordEvent(androidx.fragment.app.Fragment, int)} under the name the topic and adventure rows call. */
    public static void onEvent(androidx.fragment.app.Fragment fragment, int eventRes) {
        recordEvent(fragment, eventRes);
    }

    public static void recordEvent(Context context, String event) {
        onEvent(context, event);
    }

    public static void onEvent(Context context, String event) {
        Logger.d("StatUtils.onEvent=" + event);
    }

    /** onEvent from a fragment (the discover tiles'). */
    public static void onEvent(androidx.fragment.app.Fragment fragment, String event) {
        onEvent(fragment.getContext(), event);
    }

    /** recordEvent from a fragment, under the name the mine page's cells call. */
    public static void trackEvent(androidx.fragment.app.Fragment fragment, int eventRes) {
        recordEvent(fragment, eventRes);
    }

    /** onEvent from a fragment, under the name the mine page's cells call. */
    public static void trackEvent(androidx.fragment.app.Fragment fragment, String event) {
        onEvent(fragment, event);
    }

    /** recordEvent under the name the matchmaker's rows call. */
    public static void track(androidx.fragment.app.Fragment fragment, int eventRes) {
        recordEvent(fragment, eventRes);
    }

    public static void track(String eventId, String marker) {
        Logger.d("StatUtils.track=" + eventId + " " + marker);
    }

    public static void onPageStart(Object page, String name) {
        Logger.d("StatUtils.onPageStart=" + name);
    }

    public static void onPageEnd(Object page, String name) {
        Logger.d("StatUtils.onPageEnd=" + name);
    }

    public static void markPendingRefresh() {
        pendingRefresh = true;
    }

    public static void clearPendingRefresh() {
        pendingRefresh = false;
    }

    public static void onPageResumed() {
        Logger.d("StatUtils.onPageResumed pendingRefresh=" + pendingRefresh);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** onEvent, under the name the publish page uses. */
    public static void track(Context context, int eventRes) {
        onEvent(context, eventRes);
    }
}
