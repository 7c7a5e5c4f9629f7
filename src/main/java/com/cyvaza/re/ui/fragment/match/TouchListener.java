package com.cyvaza.re.ui.fragment.match;

import android.view.MotionEvent;
import android.view.View;

import com.cyvaza.re.util.ProfileNavigator;

/**
 * The card's picture: a sideways move of more than a quarter of its width passes to the next card;
 * a tap opens the user's profile.
 */
class TouchListener implements View.OnTouchListener {

	private final MatchItemFragment fragment;

	TouchListener(MatchItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fragment.downX = event.getRawX();
			fragment.downY = event.getRawY();
			return true;
		case MotionEvent.ACTION_UP:
			fragment.touchX = event.getRawX();
			fragment.touchY = event.getRawY();
			double dx = fragment.touchX - fragment.downX;
			if (Math.abs(dx) > v.getWidth() / 4.0 && Math.abs(dx) > 20) {
				if (fragment.getParentFragment() instanceof MatchFragment) {
					((MatchFragment) fragment.getParentFragment()).nextPage();
				}
			} else if (Math.abs(dx) < 20 && Math.abs(fragment.touchY - fragment.downY) < 20 && fragment.userInfo != null) {
				ProfileNavigator.openProfile(fragment.getActivity(), fragment.userInfo.uid, 100001);
			}
			return true;
		default:
			return true;
		}
	}
}
