package com.cyvaza.re.ui.activity.expression;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A pack's download went on (action.brocast.download.progress, extras "id" and "progress": 100 done,
 * below 0 failed): the detail page of that pack shows it on its button.
 */
class DownloadProgressReceiver extends BroadcastReceiver {

	private final ExpressionDetailActivity activity;

	DownloadProgressReceiver(ExpressionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.expression == null || !activity.expression.id.equals(intent.getStringExtra("id"))) {
			return;
		}
		int progress = intent.getIntExtra("progress", 0);
		activity.downloadState = progress >= 100 ? 2 : progress < 0 ? 0 : 1;
		activity.showDownloadState();
	}
}
