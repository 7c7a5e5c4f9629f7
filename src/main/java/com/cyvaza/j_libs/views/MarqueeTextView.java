/*
 * A TextView whose marquee keeps scrolling without real input focus, because isFocused answers
 * true whatever the actual focus state is.
 */
package com.cyvaza.j_libs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 必须让返回值为true，否则滚动条只运行一次
    @Override
    public boolean isFocused() {
        return true;
    }

}
