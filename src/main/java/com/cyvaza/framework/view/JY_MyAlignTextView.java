package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;

/** {@link com.cyvaza.lib.profile.view.JYFMyAlignTextView} under the name the topic pages use. */
public class JY_MyAlignTextView extends com.cyvaza.lib.profile.view.JYFMyAlignTextView {

    public JY_MyAlignTextView(Context context) {
        super(context);
    }

    public JY_MyAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
