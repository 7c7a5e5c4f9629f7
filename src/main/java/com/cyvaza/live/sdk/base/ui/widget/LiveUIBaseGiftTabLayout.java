package com.cyvaza.live.sdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The gift panel's tab bar (one tab a gift page).
 */
public class LiveUIBaseGiftTabLayout extends TabLayout {

    public LiveUIBaseGiftTabLayout(Context context) {
        super(context);
    }

    public LiveUIBaseGiftTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
