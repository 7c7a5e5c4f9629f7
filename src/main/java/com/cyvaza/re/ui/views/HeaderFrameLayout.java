package com.cyvaza.re.ui.views;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame of a grid's header: as wide as the whole grid (less its padding), though it stands in the first column's cell. */
class HeaderFrameLayout extends FrameLayout {

	private final GridViewWithHeaderAndFooter grid;

	HeaderFrameLayout(GridViewWithHeaderAndFooter grid, Context context) {
		super(context);
		this.grid = grid;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
		if (width > 0) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
