/*
 * Stops ancestors from intercepting this list's touch gestures, up to and including the nearest
 * ViewPager.
 */
package com.cyvaza.search.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 功能：解决ViewPager嵌套RecyclerView时出现的滑动冲突
 */

public class FixViewPagerRecyclerView extends RecyclerView {

    public FixViewPagerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixViewPagerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every event, each ancestor from the direct parent up to the first ViewPager is told
        // not to intercept. Without a ViewPager the walk goes up to the root, and the event is
        // then dispatched normally.
        ViewParent parent = this;
        // 逐级向上请求父控件不拦截事件，直到父控件类型是ViewPager为止
        while ((parent = parent.getParent()) != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            if (parent instanceof ViewPager) {
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
