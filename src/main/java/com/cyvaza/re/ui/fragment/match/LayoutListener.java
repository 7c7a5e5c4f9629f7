package com.cyvaza.re.ui.fragment.match;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** Once laid out, the card's picture is made as high as it is wide. */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final MatchItemFragment fragment;

	LayoutListener(MatchItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		int width = fragment.avatarView.getWidth();
		if (width == 0) {
			return;
		}
		fragment.avatarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		ViewGroup.LayoutParams params = fragment.avatarView.getLayoutParams();
		params.height = width;
		fragment.avatarView.setLayoutParams(params);
	}
}
