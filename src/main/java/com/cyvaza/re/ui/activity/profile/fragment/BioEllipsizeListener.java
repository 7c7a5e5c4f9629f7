package com.cyvaza.re.ui.activity.profile.fragment;

import android.view.View;

import com.cyvaza.re.ui.views.OnEllipsizeListener;

/** The own info tab's self introduction laid out: the expand icon shows while the text is cut or opened. */
class BioEllipsizeListener implements OnEllipsizeListener {

	private final MyInfoFragment fragment;

	BioEllipsizeListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEllipsizeChanged(boolean ellipsized) {
		fragment.expandIcon.setVisibility(ellipsized || fragment.expanded ? View.VISIBLE : View.GONE);
	}
}
