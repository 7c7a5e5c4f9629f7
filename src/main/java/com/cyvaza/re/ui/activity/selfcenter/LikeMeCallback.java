package com.cyvaza.re.ui.activity.selfcenter;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.util.ToastUtil;

import java.util.ArrayList;

/** The answer of the users who like one (LikeMeActivity): they replace the list shown; a failure is told in a toast. */
class LikeMeCallback implements ResponseListener {

	private final LikeMeActivity activity;

	LikeMeCallback(LikeMeActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		activity.onRefreshComplete();
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1 || !(answer.data instanceof ArrayList)) {
			ToastUtil.show(answer == null || answer.msg == null || answer.msg.isEmpty() ? "网络不给力，请稍后再试" : answer.msg, false);
			return;
		}
		activity.items = (ArrayList<ListItemBean>) answer.data;
		activity.adapter.setBeans(activity.items);
		activity.onListDataChanged();
	}
}
