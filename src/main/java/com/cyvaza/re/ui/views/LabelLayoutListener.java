package com.cyvaza.re.ui.views;

import android.view.View;
import android.view.ViewTreeObserver;

/** Once the wrapped view is laid out, its LabelView's corner is set up to its width (once). */
class LabelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final LabelView label;
	private final int padding;
	private final LabelPosition corner;
	private final View target;

	LabelLayoutListener(LabelView label, int padding, LabelPosition corner, View target) {
		this.label = label;
		this.padding = padding;
		this.corner = corner;
		this.target = target;
	}

	@Override
	public void onGlobalLayout() {
		label.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		label.setupCorner(target.getMeasuredWidth(), 0, corner, padding, false);
	}
}
