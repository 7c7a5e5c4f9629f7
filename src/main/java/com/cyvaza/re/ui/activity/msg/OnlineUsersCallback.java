package com.cyvaza.re.ui.activity.msg;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/**
 * The online users' answer (OnlineUserActivity): page 1 replaces the list, a later page adds to
 * it; a page shorter than a full one ends the paging. A failed request is told in a toast.
 */
class OnlineUsersCallback implements ResponseListener {

	static final int PAGE_SIZE = 20;

	private final OnlineUserActivity activity;

	OnlineUsersCallback(OnlineUserActivity activity) {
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
		List<ListItemBean> page = (List<ListItemBean>) list;
		if (activity.page == 1) {
			activity.users.clear();
		}
		activity.users.addAll(page);
		activity.canLoadMore = page.size() >= PAGE_SIZE;
		activity.onlineUserAdapter.notifyDataSetChanged();
	}
}
