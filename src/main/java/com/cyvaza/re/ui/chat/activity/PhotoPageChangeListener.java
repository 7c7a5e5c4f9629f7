package com.cyvaza.re.ui.chat.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

/** The big photo view's pager: logs the page shown. */
class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final BigPhotoViewActivity activity;

	PhotoPageChangeListener(BigPhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		Log.i("mPhotoList", activity.getClass().getSimpleName() + " page " + position);
	}
}
