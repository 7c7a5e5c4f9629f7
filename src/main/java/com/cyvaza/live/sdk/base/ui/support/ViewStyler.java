package com.cyvaza.live.sdk.base.ui.support;

import android.app.Activity;
import android.widget.TextView;

import com.cyvaza.live.sdk.base.ui.R;

/**
 * The rank rows' right button in the live theme: "关注" on a user not followed yet, "直播中" on a
 * user on live (the button look of {@link com.cyvaza.live.sdk.base.ui.style.ViewStyler}).
 */
public class ViewStyler {

    public static void applyFollowStyle(TextView button, Activity activity) {
        button.setText(R.string.live_ui_base_ranklist_follow);
        button.setTextColor(activity.getResources().getColor(R.color.live_ui_theme));
    }

    public static void applyGoStyle(TextView button) {
        com.cyvaza.live.sdk.base.ui.style.ViewStyler.apply(button);
        button.setText(R.string.live_ui_base_ranklist_go);
    }

    /** The follow look from a row's context (the follow list's rows). */
    public static void applyFollowStyle(TextView button, android.content.Context context) {
        button.setText(R.string.live_ui_base_ranklist_follow);
        button.setTextColor(context.getResources().getColor(R.color.live_ui_theme));
    }

    /** The button look of a user on live, whose text ("去观看") the row sets. */
    public static void applyWatchStyle(TextView button) {
        com.cyvaza.live.sdk.base.ui.style.ViewStyler.apply(button);
    }

    /** The live theme's button look on the guard rows' button (the context is the row's). */
    public static void applyStyle(TextView button) {
        com.cyvaza.live.sdk.base.ui.style.ViewStyler.apply(button);
    }

    public static void applyStyle(TextView button, android.content.Context context) {
        applyStyle(button);
    }

    /** The follow look of a row's right button ("关注"), as the watched rows give it. */
    public static void applyStyleWithContext(TextView button, android.content.Context context) {
        applyFollowStyle(button, context);
    }
}
