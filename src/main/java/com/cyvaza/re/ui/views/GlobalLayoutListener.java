package com.cyvaza.re.ui.views;

import android.view.ViewTreeObserver;

/** The video match view's first layout with a size: its sprites take their places and start floating. */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final VideoMatchingView view;

	GlobalLayoutListener(VideoMatchingView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		if (view.getWidth() > 0 && view.getHeight() > 0 && view.bottomSprite != null) {
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			view.reset();
		}
	}
}
