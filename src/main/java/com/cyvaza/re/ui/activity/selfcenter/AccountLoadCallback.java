package com.cyvaza.re.ui.activity.selfcenter;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.user.ReplyUpdate;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/**
 * A follow list's answer (PCUserActivity): its users fill the list, or the empty view shows when
 * there are none; a failure is told in a toast.
 */
class AccountLoadCallback implements ResponseListener {

	private final PCUserActivity activity;

	AccountLoadCallback(PCUserActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		List<?> list = ToastUtil.listOf(result);
		if (list == null) {
			activity.initTitleBar();
			return;
		}
		activity.items.clear();
		activity.items.addAll((List<ReplyUpdate>) list);
		activity.adapter.notifyDataSetChanged();
		if (activity.items.isEmpty()) {
			activity.initTitleBar();
		} else {
			activity.showList();
		}
	}
}
