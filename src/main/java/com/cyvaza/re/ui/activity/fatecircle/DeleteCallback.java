package com.cyvaza.re.ui.activity.fatecircle;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.ToastUtil;

/** One's dynamic was deleted: it leaves the feed (the empty view shows when none is left); refused, its message is told. */
class DeleteCallback implements ResponseListener {

	private final FateCircleActivity activity;
	private final int position;

	DeleteCallback(FateCircleActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResponse(Object result) {
		if (ToastUtil.answerOf(result) == null || position >= activity.dynamics.size()) {
			return;
		}
		activity.dynamics.remove(position);
		activity.adapter.notifyDataSetChanged();
		if (activity.dynamics.isEmpty()) {
			activity.showEmptyView();
		}
	}
}
