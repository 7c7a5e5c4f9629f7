/*
 * A ViewPager that swallows an IllegalArgumentException thrown while deciding whether to intercept
 * a touch: it prints the stack trace and returns false. While locked is true it neither intercepts
 * nor handles touches.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager_temp extends ViewPager {
	private boolean locked = false;

	public HackyViewPager_temp(Context context) {
		super(context);
	}

	public HackyViewPager_temp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		if (!locked) {
			try {
				result = super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				// The exception is printed and the event is not intercepted.
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!locked) {
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}

}
