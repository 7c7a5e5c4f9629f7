package com.cyvaza.re.ui.activity;

import android.support.v4.view.ViewPager;

/** The guide's pager: the indicator slides to the page chosen. */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	private final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.moveIndicator(position);
		activity.currentPosition = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
