package com.cyvaza.common.live.sdk.base.ui.widget;

import android.view.View;

import com.cyvaza.libs.framework.util.ClickUtil;

/**
 * A click listener that hands a click on to the wrapped one, but not a second click within the
 * app's double-click interval ({@link ClickUtil}).
 */
public class ClickListenerWrapper implements View.OnClickListener {

    private final View.OnClickListener listener;

    public ClickListenerWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && !ClickUtil.isFastDoubleClick()) {
            listener.onClick(v);
        }
    }
}
