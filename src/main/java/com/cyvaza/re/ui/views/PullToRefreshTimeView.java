package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The member club's pull to refresh header with its time (the program's
 * com.cyvaza.memberclub.view.PullToRefreshTimeView) under the name and calls the member match uses.
 */
public class PullToRefreshTimeView extends com.cyvaza.memberclub.view.PullToRefreshTimeView {

	public PullToRefreshTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(com.cyvaza.memberclub.view.PullToRefreshTimeView view) {
				listener.onRefresh(PullToRefreshTimeView.this);
			}
		});
	}

	public void onRefreshComplete() {
		onRefreshComplete(0);
	}
}
