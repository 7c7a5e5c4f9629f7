package com.cyvaza.re.ui.fragment.dynamic;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the dynamic list closes the comment bar, its emoji panel and the keyboard; the list still scrolls. */
class ListTouchListener implements View.OnTouchListener {

	private final ProfileDynamicFragment fragment;

	ListTouchListener(ProfileDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.resetInput();
		}
		return false;
	}
}
