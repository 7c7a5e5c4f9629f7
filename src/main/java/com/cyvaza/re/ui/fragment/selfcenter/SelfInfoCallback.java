package com.cyvaza.re.ui.fragment.selfcenter;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.ModuleData;
import com.cyvaza.re.data.beans.SelfCenterItem;

import java.util.HashMap;

/**
 * The other self center's sections came: one row each (type 1) in the order the self center shows
 * them, then shown (refreshContent); the answer names no member row, so vipInfo stays as it is.
 */
class SelfInfoCallback implements ResponseListener {

	private final SelfCenterNewFragment fragment;

	SelfInfoCallback(SelfCenterNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		if (!fragment.isAdded() || fragment.getView() == null) {
			return;
		}
		fragment.detachContentView();
		fragment.refreshLayout.setRefreshing(false);
		if (!(result instanceof ResponseResult) || !(((ResponseResult) result).data instanceof HashMap)) {
			return;
		}
		HashMap<String, ModuleData> sections = (HashMap<String, ModuleData>) ((ResponseResult) result).data;
		fragment.itemList.clear();
		for (String key : ServiceInfoCallback.SECTION_KEYS) {
			ModuleData section = sections.get(key);
			if (section != null) {
				SelfCenterItem item = new SelfCenterItem();
				item.type = 1;
				item.title = section.title;
				item.items = section.items;
				fragment.itemList.add(item);
			}
		}
		fragment.refreshContent();
	}
}
