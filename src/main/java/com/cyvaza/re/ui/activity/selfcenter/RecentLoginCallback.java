package com.cyvaza.re.ui.activity.selfcenter;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** The recent logins' answer (RecentlyLoginActivity): its users fill the list, else the empty view shows. */
class RecentLoginCallback implements ResponseListener {

	private final RecentlyLoginActivity activity;

	RecentLoginCallback(RecentlyLoginActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		List<?> list = ToastUtil.listOf(result);
		if (list == null || list.isEmpty()) {
			activity.initTitleBar();
			return;
		}
		activity.adapter.setBeans(new ArrayList<ListItemBean>((List<ListItemBean>) list));
		activity.showList();
	}
}
