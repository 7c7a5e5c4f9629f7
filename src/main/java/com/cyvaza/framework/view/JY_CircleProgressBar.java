package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvaza.record.view.RecordCircleProgressBar;

/**
 * A download's progress as a ring ({@link RecordCircleProgressBar}), in percent.
 */
public class JY_CircleProgressBar extends RecordCircleProgressBar {

    public JY_CircleProgressBar(Context context) {
        this(context, null);
    }

    public JY_CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JY_CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMax(100);
    }
}
