package com.cyvaza.re.ui.activity.msg;

import android.view.View;

import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The unread admin mails' count for the message entry page: its mail row shows with the count, or hides at none. */
class CountsCallback implements ResponseListener {

	private final CommonMsgActivity activity;

	CountsCallback(CommonMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1 || !(answer.data instanceof Integer)) {
			return;
		}
		int count = (Integer) answer.data;
		activity.settingsCountView.setText(String.valueOf(count));
		activity.settingsRow.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}
}
