/*
 * Measures like a banner whose height is one eighth of its width. On every touch event it first
 * lets its parent intercept events again, then dispatches the event as usual.
 */
package com.cyvaza.re.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 图片广告控件(宽度为测量得到的宽度，高度为宽度的八分之一)
 * 
 */
public class AdOneEightNotScrollLayout extends RelativeLayout
{

    public AdOneEightNotScrollLayout(Context context)
    {
        super(context);
    }

    public AdOneEightNotScrollLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AdOneEightNotScrollLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    // 允许父控件拦截触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This undoes any earlier request from a child to block interception, so a scrolling
        // parent can still take over the gesture. The view must have a parent when it is touched,
        // because getParent() is called directly.
        this.getParent().requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int size = 0;
        // For example, a width of 640 yields an exact height of 80 (640 / 8) for the children's
        // layout.
        setMeasuredDimension(getDefaultSize(size, widthMeasureSpec), getDefaultSize(size, heightMeasureSpec));
        int width = getMeasuredWidth();
        int height = width / 8;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
