package com.cyvaza.re.ui.activity.findthefate;

import com.cyvaza.j_libs.net.listener.ResponseListener;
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
		List<?> list = ToastUtil.listOf(result);
		if (list == null) {
			return;
		}
		activity.users.clear();
		activity.users.addAll((List<ListItemBean>) list);
		activity.adapter.notifyDataSetChanged();
		activity.onListDataChanged();
	}
}
