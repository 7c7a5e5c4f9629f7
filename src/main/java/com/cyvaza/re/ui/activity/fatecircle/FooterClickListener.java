package com.cyvaza.re.ui.activity.fatecircle;

import android.view.View;

/** A tap on the feed's footer asks the next page, unless one is loading or none is left. */
class FooterClickListener implements View.OnClickListener {

	private final FateCircleActivity activity;

	FooterClickListener(FateCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isLoading && activity.hasMore) {
			activity.pageIndex++;
			activity.loadMoreData();
		}
	}
}
