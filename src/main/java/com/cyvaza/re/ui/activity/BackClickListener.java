package com.cyvaza.re.ui.activity;

import android.app.Activity;
import android.view.View;

/** A title bar's back button: closes its page. */
class BackClickListener implements View.OnClickListener {

	private final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
