package com.cyvaza.re.ui.activity.fatecircle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvaza.re.R;

/** The fate circle's count changed ("com.cyvaza.re.action.fatecircle"): a count of unread notices ("noticeNum") shows the notice bar. */
class FateCircleReceiver extends BroadcastReceiver {

	private final FateCircleActivity activity;

	FateCircleReceiver(FateCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int count = intent.getIntExtra("noticeNum", 0);
		if (count > 0 && activity.noticeLayout != null) {
			activity.noticeNum = count;
			activity.noticeLayout.setVisibility(View.VISIBLE);
			activity.noticeText.setText(String.format(activity.getString(R.string.unread_notice), count));
		}
	}
}
