package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list's frame that asks for the next page ({@link LoadMoreListener}) when its list is scrolled
 * by the user to its end, once until {@link #onLoadMoreComplete} says the page has come; and for
 * the earlier items when it is scrolled by the user to its top, once until {@link #finishRefresh}.
 */
public class PullToRefreshView extends LinearLayout implements AbsListView.OnScrollListener {

	private LoadMoreListener loadMoreListener;
	private boolean loadingMore;
	private boolean refreshing;
	private int scrollState = SCROLL_STATE_IDLE;

	public PullToRefreshView(Context context) {
		super(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLoadMoreListener(LoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	/** The page asked for has come (or there is none): the next end of the list asks again. */
	public void onLoadMoreComplete() {
		loadingMore = false;
	}

	/** The earlier items asked for have come (or there are none): the next pull at the top asks again. */
	public void finishRefresh() {
		refreshing = false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ListView) {
				((ListView) getChildAt(i)).setOnScrollListener(this);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollState != SCROLL_STATE_IDLE && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !loadingMore && loadMoreListener != null) {
			loadingMore = true;
			loadMoreListener.onLoadMore(this);
		}
		if (scrollState != SCROLL_STATE_IDLE && firstVisibleItem == 0 && view.getChildCount() > 0
				&& view.getChildAt(0).getTop() >= view.getPaddingTop() && !refreshing && loadMoreListener != null) {
			refreshing = true;
			loadMoreListener.onRefresh(this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}
}
