/*
 * A RelativeLayout that takes its width from the parent's measure spec and forces its height to
 * one eighth of that width, rounded down.
 */
package com.cyvaza.re.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 图片广告控件(宽度为测量得到的宽度，高度为宽度的八分之一)
 * 
 */
public class AdOneEightLayout extends RelativeLayout
{

    public AdOneEightLayout(Context context)
    {
        super(context);
    }

    public AdOneEightLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AdOneEightLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // With a default size of 0, getDefaultSize returns the spec's size for AT_MOST and EXACTLY
        // and 0 for UNSPECIFIED. For example, 720 wide gives 90 high, and both are passed to
        // RelativeLayout as EXACTLY specs.
        int size = 0;
        setMeasuredDimension(getDefaultSize(size, widthMeasureSpec), getDefaultSize(size, heightMeasureSpec));
        int width = getMeasuredWidth();
        int height = width / 8;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
