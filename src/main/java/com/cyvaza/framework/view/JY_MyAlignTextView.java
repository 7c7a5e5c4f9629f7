package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvaza.lib.profile.view.JYFMyAlignTextView;

/** The aligned text view ({@link JYFMyAlignTextView}) under the name the baihe profile page reads. */
public class JY_MyAlignTextView extends JYFMyAlignTextView {

    public JY_MyAlignTextView(Context context) {
        super(context);
    }

    public JY_MyAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
