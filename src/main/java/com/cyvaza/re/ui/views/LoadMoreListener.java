package com.cyvaza.re.ui.views;

/** Hears that a {@link PullToRefreshView}'s list was pulled up past its end: the next page is wanted. */
public interface LoadMoreListener {

	void onLoadMore(PullToRefreshView pullView);
}
