package com.cyvaza.re.ui.fragment.match;

import android.view.View;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.MatchUser;

import java.util.ArrayList;

/**
 * The match list's answer: its users join the list and the cursor moves past their page; the first ones
 * show the first card. None (or a failure) while no card shows: the status text with the button,
 * a retry after a failure, else the mate conditions to widen.
 */
class MatchListCallback implements ResponseListener {

	private final MatchFragment fragment;

	MatchListCallback(MatchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.detachContentView();
		ResponseResult answer = (ResponseResult) result;
		boolean firstPage = fragment.userList.isEmpty();
		if (answer != null && answer.code == 1 && answer.data instanceof ArrayList
				&& !((ArrayList<MatchUser>) answer.data).isEmpty()) {
			ArrayList<MatchUser> users = (ArrayList<MatchUser>) answer.data;
			fragment.userList.addAll(users);
			// A short page is the last: the cursor moves to the next page's start, so that the
			// next request asks beyond it rather than for the same page again.
			int pageSize = com.cyvaza.re.api.net.MatchListRequest.PAGE_SIZE;
			fragment.cursor = users.size() < pageSize ? (fragment.cursor / pageSize + 1) * pageSize
					: fragment.cursor + users.size();
			fragment.needRetry = false;
			fragment.statusText.setVisibility(View.GONE);
			fragment.actionButton.setVisibility(View.GONE);
			if (firstPage) {
				fragment.showMatchItem(fragment.index, 2130968610);
			}
			return;
		}
		if (!firstPage && fragment.index < fragment.userList.size()) {
			return;
		}
		fragment.needRetry = answer == null;
		fragment.statusText.setText(answer == null ? "网络不给力，请稍后再试" : "暂时没有更多推荐了，放宽择偶条件看看吧");
		fragment.actionButton.setText(answer == null ? "重试" : "修改择偶条件");
		fragment.statusText.setVisibility(View.VISIBLE);
		fragment.actionButton.setVisibility(View.VISIBLE);
	}
}
