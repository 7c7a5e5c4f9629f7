package com.cyvaza.re.ui.activity.selfcenter;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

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
		List<?> list = ToastUtil.listOf(result);
		if (list == null) {
			return;
		}
		activity.items = new ArrayList<>((List<ListItemBean>) list);
		activity.adapter.setBeans(activity.items);
		activity.onListDataChanged();
	}
}
