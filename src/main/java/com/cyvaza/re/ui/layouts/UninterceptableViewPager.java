/*
 * A ViewPager that, once its own intercept logic claims a gesture, asks its parent not to
 * intercept the rest of it, so an enclosing scrolling container cannot take the swipe away.
 */
package com.cyvaza.re.ui.layouts;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UninterceptableViewPager extends ViewPager
{

    public UninterceptableViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        boolean result = super.onInterceptTouchEvent(ev);
        if (result)
        {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return result;
    }
}
