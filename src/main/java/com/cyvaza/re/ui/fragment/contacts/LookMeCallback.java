package com.cyvaza.re.ui.fragment.contacts;

import com.cyvaza.j_libs.core.RequestCallback;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.net.api.WhoLookmeRequest;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/**
 * Who viewed one, for the contacts' list: the rows replace the ones shown (the empty view when
 * there are none); a locked list (no service) asks for the service instead.
 */
class LookMeCallback implements RequestCallback {

	private final LookMeFragment fragment;

	LookMeCallback(LookMeFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		fragment.onLoadComplete();
		if (fragment.getActivity() == null) {
			return;
		}
		if (result != null && ((ResponseResult) result).data instanceof WhoLookmeRequest.LOCKED) {
			fragment.requestViewers();
			return;
		}
		List<?> list = ToastUtil.listOf(result);
		if (list == null) {
			return;
		}
		fragment.lookMeAdapter.setUsers((List<ListItemBean>) list);
		if (list.isEmpty()) {
			fragment.showEmptyView();
		} else {
			fragment.showListView();
		}
	}
}
