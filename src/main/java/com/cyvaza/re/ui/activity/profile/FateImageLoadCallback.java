package com.cyvaza.re.ui.activity.profile;

import android.view.View;

import com.cyvaza.j_libs.listener.ClickListener;

/** The gift page's tabs (MyGiftActivity): the received tab shows page 0, the sent tab page 1. */
class FateImageLoadCallback implements ClickListener {

	private final MyGiftActivity activity;

	FateImageLoadCallback(MyGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(v == activity.receiveTab ? 0 : 1);
	}
}
