/*
 * A ViewPager whose paging can be switched off by a lock flag: while locked, both touch
 * interception and touch handling return false, so the pager neither takes nor consumes gestures;
 * while unlocked, an IllegalArgumentException from the base interception is caught and treated as
 * not intercepting.
 */
package com.cyvaza.jychatmsg.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can be locked against paging and that swallows the
 * IllegalArgumentException thrown while intercepting touch events.
 */
public class HackyViewPager extends ViewPager {

    /**
     * Read by both touch methods on every event, so toggling or setting it applies from the next
     * event onward.
     */
    private boolean locked;

    public HackyViewPager(Context context) {
        super(context);
        locked = false;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        locked = false;
    }

    public boolean isLocked() {
        return locked;
    }

    public void toggleLock() {
        locked = !locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!locked) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                // Returning false leaves the gesture to the children instead of letting the
                // exception propagate out of touch dispatch.
                return false;
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!locked) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    public void setLocked(boolean isLocked) {
        locked = isLocked;
    }
}
