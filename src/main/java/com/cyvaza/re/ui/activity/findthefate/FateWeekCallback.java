package com.cyvaza.re.ui.activity.findthefate;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/**
 * The week's fates (FateWeekActivity): they replace the list shown, its empty view shows when
 * there are none; a failure is told in a toast.
 */
class FateWeekCallback implements ResponseListener {

	private final FateWeekActivity activity;

	FateWeekCallback(FateWeekActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		activity.onRefreshComplete();
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1 || !(answer.data instanceof List)) {
			ToastUtil.show(answer == null || answer.msg == null || answer.msg.isEmpty() ? "网络不给力，请稍后再试" : answer.msg, false);
			return;
		}
		activity.users.clear();
		activity.users.addAll((List<ListItemBean>) answer.data);
		activity.adapter.notifyDataSetChanged();
		activity.onListDataChanged();
	}
}
