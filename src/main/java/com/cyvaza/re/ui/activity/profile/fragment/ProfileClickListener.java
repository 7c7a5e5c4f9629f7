package com.cyvaza.re.ui.activity.profile.fragment;

import android.view.View;

import com.cyvaza.j_libs.listener.BaseClickListener;

/**
 * The profile tab's taps: the introduction's fold button opens or folds the text (three lines
 * folded); the photos row's header opens the big photos page on the first photo.
 */
class ProfileClickListener extends BaseClickListener {

	private final ProfileInfoFragment fragment;

	ProfileClickListener(ProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewClick(View view) {
		int id = view.getId();
		if (id == 2131690119) {
			fragment.expanded = !fragment.expanded;
			fragment.selfIntroText.setMaxLines(fragment.expanded ? Integer.MAX_VALUE : 3);
			if (!fragment.expanded) {
				fragment.scrollView.scrollTo(0, fragment.scrollY);
			} else {
				fragment.scrollY = fragment.scrollView.getScrollY();
			}
		} else if (id == 2131690118 && !fragment.thumbUrls.isEmpty()) {
			fragment.selectedIndex = 0;
			ProfileInfoFragment.dispatchPhotoClick(fragment, fragment.thumbUrls.get(0));
		}
	}
}
