package com.cyvaza.re.ui.views;

/** A pull to refresh of a {@link PullToRefreshTimeView} (the member match). */
public interface OnRefreshListener {

	void onRefresh(PullToRefreshTimeView view);
}
