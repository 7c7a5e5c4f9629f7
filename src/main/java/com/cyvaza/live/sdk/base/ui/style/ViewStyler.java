package com.cyvaza.live.sdk.base.ui.style;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.cyvaza.live.sdk.base.ui.R;

/**
 * 直播主题样式：按钮着主题色，文字白色
 */
public class ViewStyler {

    public static void apply(TextView button) {
        ViewCompat.setBackgroundTintList(button,
                ColorStateList.valueOf(button.getResources().getColor(R.color.live_ui_theme)));
        button.setTextColor(Color.WHITE);
    }

    /** A view of the live theme: a text as a button ({@link #apply(TextView)}), else its background tinted. */
    public static void apply(android.view.View view) {
        if (view instanceof TextView) {
            apply((TextView) view);
        } else if (view != null) {
            ViewCompat.setBackgroundTintList(view,
                    ColorStateList.valueOf(view.getResources().getColor(R.color.live_ui_theme)));
        }
    }
}
