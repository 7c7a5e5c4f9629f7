/*
 * A JY_AnimaRelativeLayout subclass that measures itself and its children as a square whose side
 * is the width it is given.
 */
package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 让布局变为正方形的组件
 */
public class JY_SquareLayout extends JY_AnimaRelativeLayout {
    public JY_SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JY_SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JY_SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec size for EXACTLY or AT_MOST and gives 0 for
        // UNSPECIFIED. For example, width EXACTLY 300 with height AT_MOST 800 gives a measured
        // width of 300.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        //高度和宽度一样
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Both specs are now EXACTLY the measured width, so the superclass measures the children
        // into a 300 by 300 box and sets that as the final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
