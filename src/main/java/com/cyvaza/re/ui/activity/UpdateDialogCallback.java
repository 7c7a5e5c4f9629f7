package com.cyvaza.re.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cyvaza.re.ui.common.ResultCallback;

/** The update notice accepted: the app's page in the market is opened, where the new version is fetched. */
class UpdateDialogCallback implements ResultCallback {

	private final DesktopActivity activity;

	UpdateDialogCallback(DesktopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult() {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			android.widget.Toast.makeText(activity, "未找到应用市场", android.widget.Toast.LENGTH_SHORT).show();
		}
	}
}
