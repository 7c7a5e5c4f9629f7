package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The corner label of a discover tile: a short text on its badge. */
public class JY_LableFourView extends AppCompatTextView {

    public JY_LableFourView(Context context) {
        super(context);
    }

    public JY_LableFourView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JY_LableFourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
