package com.cyvaza.re.ui.activity.profile.fragment;

import android.view.View;

import com.cyvaza.j_libs.listener.ClickHandler;
import com.cyvaza.j_libs.router.PageRouter;

/**
 * The own info tab's taps: the introduction's header or arrow opens or folds the text (back to
 * where it was scrolled); the introduction's button opens the note page (route 120000); each
 * section's buttons open the edit page of that section: the basic rows the basic page (139000),
 * the work and school rows the friend page (143000), the wished partner's rows the mate conditions
 * (140000), the family and habit rows the family page (141000), the values rows the heart's
 * standard (142000).
 */
class MyInfoClickListener implements ClickHandler {

	private static final int FOLDED_LINES = 3;

	private final MyInfoFragment fragment;

	MyInfoClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == 2131690118 || id == 2131690119) {
			toggleIntroduction();
		} else if (id == 2131690825) {
			open(120000);
		} else if (id >= 2131690826 && id <= 2131690838) {
			open(139000);
		} else if (id >= 2131690839 && id <= 2131690845) {
			open(143000);
		} else if (id >= 2131690846 && id <= 2131690853) {
			open(140000);
		} else if (id >= 2131690854 && id <= 2131690865) {
			open(141000);
		} else if (id >= 2131690866 && id <= 2131690874) {
			open(142000);
		}
	}

	private void toggleIntroduction() {
		if (fragment.expanded) {
			fragment.bioText.setMaxLines(FOLDED_LINES);
			fragment.expandIcon.setRotation(0);
			fragment.scrollView.scrollTo(0, fragment.scrollOffset);
			fragment.expanded = false;
		} else {
			fragment.scrollOffset = fragment.scrollView.getScrollY();
			fragment.bioText.setMaxLines(Integer.MAX_VALUE);
			fragment.expandIcon.setRotation(180);
			fragment.expanded = true;
		}
	}

	private void open(int routeId) {
		if (fragment.getActivity() != null) {
			PageRouter.getInstance().open(fragment.getActivity(), routeId, null);
		}
	}
}
