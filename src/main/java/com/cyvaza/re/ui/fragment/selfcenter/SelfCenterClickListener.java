package com.cyvaza.re.ui.fragment.selfcenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvaza.j_libs.listener.BaseClickListener;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.util.ChatRouter;

/**
 * The self center's header and bottom entries (of either self center): each opens the page whose
 * route id (J_Application's table) its view carries as tag; a quick second tap is dropped.
 */
class SelfCenterClickListener extends BaseClickListener implements ClickListener {

	private final Fragment fragment;

	SelfCenterClickListener(SelfCenterFragment fragment) {
		this.fragment = fragment;
	}

	SelfCenterClickListener(SelfCenterNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewClick(View v) {
		if (v.getTag() != null) {
			ChatRouter.open(fragment.getActivity(), v.getTag().toString(), null, null, null, -1L);
		}
	}
}
