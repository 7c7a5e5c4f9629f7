package com.cyvaza.re.ui.activity.fatecircle;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.R;
import com.cyvaza.re.util.ToastUtil;

/** The report on the friend was kept: told in a toast; refused, its message is told. */
class FriendReportCallback implements ResponseListener {

	private final FriendDynamicActivity activity;

	FriendReportCallback(FriendDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (ToastUtil.answerOf(result) != null && !activity.isFinishing()) {
			ToastUtil.show(R.string.friend_dynamic_reported, false);
		}
	}
}
