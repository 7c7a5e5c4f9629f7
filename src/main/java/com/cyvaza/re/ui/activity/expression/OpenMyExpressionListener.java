package com.cyvaza.re.ui.activity.expression;

import android.app.Activity;
import android.view.View;

import com.cyvaza.j_libs.core.ActivityRouter;

/** The title's "我的表情": opens the user's expressions (route 231000, MyExpressionActivity). */
class OpenMyExpressionListener implements View.OnClickListener {

	private final Activity activity;

	OpenMyExpressionListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityRouter.getInstance().open(activity, 231000, null);
	}
}
