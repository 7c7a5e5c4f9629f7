package com.cyvaza.re.ui.activity.memberplan;

import android.view.View;

import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.R;

/**
 * The sign wall's taps (SignInWallActivity): the sign-in row or icon signs in, unless today is
 * signed; the arrows page the calendar a month back or on.
 */
class SignInWallClickListener implements ClickListener {

	private final SignInWallActivity activity;

	SignInWallClickListener(SignInWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.sign_in_data_sign_in_layout || id == R.id.sign_in_icon_image) {
			if (activity.wallInfo != null && activity.wallInfo.signedToday != 1) {
				activity.signIn();
			}
		} else if (id == R.id.sign_in_data_prev_month_button) {
			activity.calendarPager.setCurrentItem(activity.currentPage - 1);
		} else if (id == R.id.sign_in_data_next_month_button) {
			activity.calendarPager.setCurrentItem(activity.currentPage + 1);
		}
	}
}
