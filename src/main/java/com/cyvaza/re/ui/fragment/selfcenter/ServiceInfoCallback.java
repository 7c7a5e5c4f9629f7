package com.cyvaza.re.ui.fragment.selfcenter;

import android.view.View;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.ModuleData;

import java.util.HashMap;

/**
 * The self center's sections came: kept and bound (all five keys present), or the empty view
 * shown; the load ends either way.
 */
class ServiceInfoCallback implements ResponseListener {

	/** The self center's section keys, in the order it shows them. */
	static final String[] SECTION_KEYS = { "xktq", "tsfw", "zxtq", "sytq", "jztq" };

	private final SelfCenterFragment fragment;

	ServiceInfoCallback(SelfCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		if (!fragment.isAdded() || fragment.getView() == null) {
			return;
		}
		fragment.stopRefreshing();
		fragment.detachContentView();
		fragment.loadingLayout.setVisibility(View.GONE);
		if (result instanceof ResponseResult && ((ResponseResult) result).data instanceof HashMap) {
			HashMap<String, ModuleData> sections = (HashMap<String, ModuleData>) ((ResponseResult) result).data;
			if (sections.keySet().containsAll(java.util.Arrays.asList(SECTION_KEYS))) {
				fragment.sectionMap.clear();
				fragment.sectionMap.putAll(sections);
				fragment.emptyLayout.setVisibility(View.INVISIBLE);
				fragment.bottomLayout.setVisibility(View.VISIBLE);
				fragment.bindSections();
				return;
			}
		}
		fragment.emptyLayout.setVisibility(View.VISIBLE);
	}
}
