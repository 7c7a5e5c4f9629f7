package com.cyvaza.re.ui.activity.discover;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/**
 * A page of the neighbours (NeighborsActivity): page 1 replaces the list, a later page adds to it;
 * a page shorter than a full one ends the paging. A failure is told in a toast.
 */
class NeighborsLoadCallback implements ResponseListener {

	static final int PAGE_SIZE = 20;

	private final NeighborsActivity activity;

	NeighborsLoadCallback(NeighborsActivity activity) {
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
			activity.items.clear();
		}
		activity.items.addAll(page);
		activity.canLoadMore = page.size() >= PAGE_SIZE;
		activity.adapter.setBeans(activity.items);
		activity.onListDataChanged();
	}
}
