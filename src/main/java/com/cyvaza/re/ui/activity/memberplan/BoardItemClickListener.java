package com.cyvaza.re.ui.activity.memberplan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cyvaza.re.data.beans.BoardEntry;

import syvelio.mage.jump.JumpRoutes;

/** A call board row: opens the entry's page in the program's web page (JY_WebBrowser, extra url). */
class BoardItemClickListener implements View.OnClickListener {

	private final Activity activity;
	private final BoardEntry entry;

	BoardItemClickListener(Activity activity, BoardEntry entry) {
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(entry.url)) {
			return;
		}
		Intent intent = JumpRoutes.intent(activity, "JY_WebBrowser");
		if (intent != null) {
			JumpRoutes.start(activity, intent.putExtra("url", entry.url));
		}
	}
}
