package com.cyvaza.re.ui.activity.setting;

import android.content.Intent;
import android.view.View;

import com.cyvaza.re.ui.activity.msg.GameWebActivity;

/** The about page's update log row: the signed log address (the page's initTitleBar) in re's web page. */
class UpdateLogClickListener implements View.OnClickListener {

	private final AboutActivity activity;

	UpdateLogClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.initTitleBar();
		activity.startActivity(new Intent(activity, GameWebActivity.class).putExtra("params_url",
				activity.urlBuilder.toString()));
	}
}
