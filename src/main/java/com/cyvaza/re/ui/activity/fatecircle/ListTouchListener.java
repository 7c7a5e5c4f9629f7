package com.cyvaza.re.ui.activity.fatecircle;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the feed closes the comment bar, its emoji panel and the keyboard; the list still scrolls. */
class ListTouchListener implements View.OnTouchListener {

	private final FateCircleActivity activity;

	ListTouchListener(FateCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.resetInputPanel();
		}
		return false;
	}
}
