package com.cyvaza.re.ui.activity;

import android.view.View;

import syvelio.mage.jump.core.ActivityJumper;

/** The guide's last page: its button closes the guide and goes on to the program's home screen (JY_Desktop). */
class GuideClickListener implements View.OnClickListener {

	private final GuideActivity activity;

	GuideClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityJumper.create("JY_Desktop").launch(activity);
		activity.finish();
	}
}
