package com.cyvaza.re.ui.activity.fatecircle;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.network.request.DynamicListRequest;
import com.cyvaza.re.util.ToastUtil;

/**
 * A page of the circle's feed came: the first page (cursor "0") replaces the list, a later one is added
 * to it; the cursor moves on, and with none left no more pages are asked. An empty feed shows the empty view.
 */
class FeedListCallback implements ResponseListener {

	private final FateCircleActivity activity;

	FeedListCallback(FateCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		activity.onLoadFinished();
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer != null && answer.data instanceof DynamicListRequest.Page) {
			DynamicListRequest.Page page = (DynamicListRequest.Page) answer.data;
			activity.hasMore = activity.adapter.addPage(page, "0".equals(activity.lastId));
			activity.lastId = page.lastId;
		}
		if (activity.dynamics.isEmpty()) {
			activity.showEmptyView();
		} else {
			activity.hideEmptyView();
		}
	}
}
