package com.cyvaza.framework.view.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvaza.libs.framework.wheel.JYFWheelView;

/**
 * The picker wheel of the framework's dialogs: the libs framework's wheel under this name.
 */
public class WheelView extends JYFWheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
