package com.cyvaza.re.ui.activity.profile.fragment;

import android.view.View;

import com.cyvaza.re.ui.views.OnEllipsizeListener;

/** The introduction cut short or not: its fold button shows only when the text is cut. */
class SelfIntroEllipsizeListener implements OnEllipsizeListener {

	private final ProfileInfoFragment fragment;

	SelfIntroEllipsizeListener(ProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEllipsizeChanged(boolean ellipsized) {
		if (ellipsized || fragment.expanded) {
			fragment.expandIcon.setVisibility(View.VISIBLE);
		} else {
			fragment.expandIcon.setVisibility(View.GONE);
		}
	}
}
