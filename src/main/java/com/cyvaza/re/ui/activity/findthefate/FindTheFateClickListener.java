package com.cyvaza.re.ui.activity.findthefate;

import android.content.Intent;
import android.view.View;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.R;

/** The fate page's two buttons: the left opens the fate search (route 246000), the right the week's matchmaker (244000). */
class FindTheFateClickListener implements ClickListener {

	private final FindTheFateActivity activity;

	FindTheFateClickListener(FindTheFateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int route = v.getId() == R.id.findone_left_img ? 246000 : 244000;
		ActivityRouter.getInstance().navigate(activity, route, new Intent());
	}
}
