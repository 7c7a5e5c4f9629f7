package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view whose children tagged "sticky" (direct children of its one child) stay at its top
 * once scrolled past, until the next one takes their place.
 */
public class StickyScrollView extends ScrollView {

	public StickyScrollView(Context context) {
		super(context);
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
			return;
		}
		ViewGroup content = (ViewGroup) getChildAt(0);
		View stuck = null;
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			if ("sticky".equals(child.getTag())) {
				child.setTranslationY(0);
				child.setTranslationZ(0);
				if (child.getTop() <= t) {
					stuck = child;
				}
			}
		}
		if (stuck != null) {
			stuck.setTranslationY(t - stuck.getTop());
			stuck.setTranslationZ(1f);
		}
	}
}
