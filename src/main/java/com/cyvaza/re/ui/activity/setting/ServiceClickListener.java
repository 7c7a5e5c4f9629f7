package com.cyvaza.re.ui.activity.setting;

import android.content.Intent;
import android.view.View;

import com.cyvaza.re.ui.activity.register.RegisterServiceTermActivity;

/** The about page's service terms row: re's terms page. */
class ServiceClickListener implements View.OnClickListener {

	private final AboutActivity activity;

	ServiceClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RegisterServiceTermActivity.class));
	}
}
