/*
 * Decides for each gesture whether the parent may intercept touches, based on which axis moved
 * most since the down event.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DiscoverViewPager extends ViewPager {
	// 纵向位移是否大于横向位移
	private boolean horizontalDrag;
	// 拦截事件相关参数
	private float downX, downY;

	public DiscoverViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscoverViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// The flag from the previous intercept check is applied before dispatch: false keeps the
		// parent from intercepting, true lets it.
		if (!horizontalDrag) {
			getParent().requestDisallowInterceptTouchEvent(true);
		} else {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flag;
		float currentY = ev.getY();
		float curretnX = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = currentY;
			downX = curretnX;
			break;
		case MotionEvent.ACTION_MOVE:
			// When vertical movement since down exceeds horizontal, the pager claims the gesture
			// and sets horizontalDrag, which lets the parent intercept from the next dispatch on.
			if (Math.abs(currentY - downY) > Math.abs(curretnX - downX)) {
				horizontalDrag = true;
				return true;
			} else {
				horizontalDrag = false;
			}
			break;
		}
		flag = super.onInterceptTouchEvent(ev);

		return flag;
	}
}
