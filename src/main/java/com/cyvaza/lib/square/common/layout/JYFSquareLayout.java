/*
 * Measures as a square whose side is the width the parent offers, and keeps the press animation of
 * its parent layout.
 */
package com.cyvaza.lib.square.common.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 固定成1:1尺寸的布局，保证其高度和宽度为1:1
 */

public class JYFSquareLayout extends JYFAnimaRelativeLayout {

    public JYFSquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JYFSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JYFSquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width from the parent's spec and passes it as an EXACTLY spec for both axes,
        // so height follows width: a 300 px wide slot gives a 300 by 300 layout.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        getMeasuredHeight();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
