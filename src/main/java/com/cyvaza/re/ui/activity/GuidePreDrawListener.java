package com.cyvaza.re.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/** The guide's indicator, once laid out: one step of its slide is one indicator's width (the row's width over the pages). */
class GuidePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private final GuideActivity activity;

	GuidePreDrawListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		View row = (View) activity.indicatorImage.getParent();
		if (row != null && row.getWidth() > 0) {
			activity.indicatorWidth = row.getWidth() / activity.guideImages.length;
			activity.indicatorImage.getViewTreeObserver().removeOnPreDrawListener(this);
		}
		return true;
	}
}
