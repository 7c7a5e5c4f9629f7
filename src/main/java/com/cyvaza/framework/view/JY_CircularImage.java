package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import syvelio.framework.view.image.CircleImageView;

/** The app's round avatar image: the framework's CircleImageView under the name its layouts use. */
public class JY_CircularImage extends CircleImageView {

    public JY_CircularImage(Context context) {
        super(context);
    }

    public JY_CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JY_CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
