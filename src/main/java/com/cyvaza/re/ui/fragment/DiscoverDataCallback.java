package com.cyvaza.re.ui.fragment;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.DiscoverItem;

import java.util.ArrayList;
import java.util.HashMap;

/** The discover tab's entries came: they replace the shown ones and are laid out; the load ends either way. */
class DiscoverDataCallback implements ResponseListener {

	private final DiscoverFragment fragment;

	DiscoverDataCallback(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.resetLoading();
		if (result instanceof ResponseResult && ((ResponseResult) result).code == 1
				&& ((ResponseResult) result).data instanceof HashMap) {
			fragment.itemGroups = (HashMap<Integer, ArrayList<DiscoverItem>>) ((ResponseResult) result).data;
			fragment.buildTitleArrays();
			fragment.renderItems();
		}
	}
}
