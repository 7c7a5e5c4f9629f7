package com.syvelio.ui.chatkit.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel that stands where the soft keyboard was (expressions, tools), as tall as the keyboard once {@link com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil#attach}
 * follows the keyboard for it.
 */
public class KPSwitchPanelLinearLayout extends LinearLayout {

    public KPSwitchPanelLinearLayout(Context context) {
        super(context);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
