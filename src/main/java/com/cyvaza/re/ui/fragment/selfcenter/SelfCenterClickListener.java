package com.cyvaza.re.ui.fragment.selfcenter;

import android.view.View;

import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.util.ChatRouter;

/**
 * The self center's header and bottom entries: each opens the page whose route id (J_Application's
 * table) its view carries as tag.
 */
class SelfCenterClickListener implements ClickListener {

	private final SelfCenterFragment fragment;

	SelfCenterClickListener(SelfCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			ChatRouter.open(fragment.getActivity(), v.getTag().toString(), null, null, null, -1L);
		}
	}
}
