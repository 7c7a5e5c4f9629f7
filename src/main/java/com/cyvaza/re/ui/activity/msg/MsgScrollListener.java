package com.cyvaza.re.ui.activity.msg;

import android.widget.AbsListView;

/** The subscription's messages scrolled to their top (the oldest shown): the page before is loaded. */
class MsgScrollListener implements AbsListView.OnScrollListener {

	private final MsgDetailsListActivity activity;

	MsgScrollListener(MsgDetailsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && activity.hasMore
				&& activity.loadingView.getVisibility() != android.view.View.VISIBLE) {
			activity.loadNextPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
