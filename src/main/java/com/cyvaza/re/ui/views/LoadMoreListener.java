package com.cyvaza.re.ui.views;

/**
 * Hears that a {@link PullToRefreshView}'s list was pulled up past its end (the next page is wanted)
 * or pulled down at its top (the earlier items are wanted); a page hears the one it implements.
 */
public interface LoadMoreListener {

	default void onLoadMore(PullToRefreshView pullView) {
	}

	default void onRefresh(PullToRefreshView pullView) {
	}
}
