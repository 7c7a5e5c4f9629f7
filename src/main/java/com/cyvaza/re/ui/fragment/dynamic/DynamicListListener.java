package com.cyvaza.re.ui.fragment.dynamic;

import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.network.request.DynamicListRequest;
import com.cyvaza.re.util.ToastUtil;

/**
 * A page of the friend's dynamics came: the first page (cursor "0") replaces the list, a later one is
 * added to it; the cursor moves on, and with none left no more pages are asked. An empty list shows
 * the empty view with its "more" button.
 */
class DynamicListListener implements com.cyvaza.j_libs.net.listener.ResponseListener {

	private final ProfileDynamicFragment fragment;

	DynamicListListener(ProfileDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.detachContentView();
		fragment.onLoadComplete();
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer != null && answer.data instanceof DynamicListRequest.Page) {
			DynamicListRequest.Page page = (DynamicListRequest.Page) answer.data;
			fragment.hasMore = fragment.dynamicAdapter.addPage(page, "0".equals(fragment.lastDynamicId));
			fragment.lastDynamicId = page.lastId;
		}
		if (fragment.dynamics.isEmpty()) {
			fragment.showEmptyView();
		} else {
			fragment.showListView();
		}
	}
}
