/*
 * A ViewPager whose swiping can be turned off through setScrollble. While scrollable is false it
 * neither intercepts touches from its pages nor pages on drag, so the child views still get their
 * own touches.
 */
package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止滑动的ViewPager
 */
public class JY_NotScrollViewPager extends ViewPager {

    private boolean scrollable = true;

    public JY_NotScrollViewPager(Context context) {
        super(context);
    }

    public JY_NotScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The event is consumed without being passed on, so ViewPager never starts dragging to
        // another page.
        if (!scrollable) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
