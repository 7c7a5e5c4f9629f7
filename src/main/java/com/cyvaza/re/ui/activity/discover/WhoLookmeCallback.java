package com.cyvaza.re.ui.activity.discover;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.net.request.WhoLookmeRequest;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/**
 * Who viewed one: the list replaces the one shown; a locked list (no service) asks for the
 * service instead; a failure is told in a toast.
 */
class WhoLookmeCallback implements ResponseListener {

	private final WhoLookmeActivity activity;

	WhoLookmeCallback(WhoLookmeActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		activity.onRefreshComplete();
		if (result != null && ((ResponseResult) result).data instanceof WhoLookmeRequest.LOCKED) {
			activity.requestWhoLookme();
			return;
		}
		List<?> list = ToastUtil.listOf(result);
		if (list == null) {
			return;
		}
		activity.adapter.setUsers((List<ListItemBean>) list);
		activity.onListDataChanged();
	}
}
