package com.cyvaza.re.ui.activity.fatecircle;

import android.support.v4.view.ViewPager;

/** The fate circle photo view's pager: the indicator of the page shown is checked (its id is the page's index). */
class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final FatePhotoViewActivity activity;

	PhotoPageChangeListener(FatePhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.indicatorGroup.check(position);
	}
}
