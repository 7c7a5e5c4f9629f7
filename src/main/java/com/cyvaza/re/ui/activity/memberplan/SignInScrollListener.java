package com.cyvaza.re.ui.activity.memberplan;

import android.widget.AbsListView;

/**
 * The sign-in grid's scrolling (SignInDaylyActivity). The page's loader is private to it, so a
 * scroll to the end loads no further page here: the grid shows the first page's 60.
 */
class SignInScrollListener implements AbsListView.OnScrollListener {

	private final SignInDaylyActivity activity;

	SignInScrollListener(SignInDaylyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
