package com.cyvaza.re.ui.activity.profile;

import android.widget.AbsListView;

/** The received gifts page's list scrolling (ProfileReceivedGiftActivity): handed on to the page's paging. */
class FatePhotoHolder implements AbsListView.OnScrollListener {

	private final ProfileReceivedGiftActivity activity;

	FatePhotoHolder(ProfileReceivedGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
