package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo pager: a ViewPager whose pages are zoomable photos. A zoom gesture that the pager sees
 * half of makes ViewPager's touch handling throw (pointer index out of range); such an event is
 * not intercepted instead.
 */
public class JY_HackyViewPager extends ViewPager {

    public JY_HackyViewPager(Context context) {
        super(context);
    }

    public JY_HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
