package com.cyvaza.re.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A grid's space: 2dp around each cell. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	private final int space;

	public SpaceItemDecoration(Context context) {
		this.space = Math.round(2 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(space, space, space, space);
	}
}
