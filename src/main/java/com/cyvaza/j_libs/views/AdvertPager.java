/*
 * A ViewPager that claims every touch sequence from its parent and tracks two facts for callers:
 * whether a gesture is in progress, and the wall-clock time the last gesture ended.
 */
package com.cyvaza.j_libs.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AdvertPager extends ViewPager {

    public AdvertPager(Context context) {
        super(context);
    }

    public AdvertPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean touching = false;
    /**
     * Stays -1 until the first gesture ends; after that it holds the System.currentTimeMillis
     * value of the latest UP or CANCEL.
     */
    private long lastTouchTime = -1;

    public boolean getTouching() {
        return touching;
    }

    public long getLastTouchTime() {
        return lastTouchTime;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Requested on every event, so an enclosing scrolling parent cannot take over a swipe
        // midway.
        getParent().requestDisallowInterceptTouchEvent(true);

        // 开始触摸
        if ((ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) && !touching) {
            touching = true;
        }

        // 触摸结束
        if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touching) {
            touching = false;
            lastTouchTime = System.currentTimeMillis();
        }

        return super.dispatchTouchEvent(ev);
    }
}
