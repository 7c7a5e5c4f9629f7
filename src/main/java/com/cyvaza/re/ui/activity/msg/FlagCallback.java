package com.cyvaza.re.ui.activity.msg;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** The video chat settings kept: the page closes; a failure is told and the page stays. */
class FlagCallback implements ResponseListener {

	private final ConversationSettingVideoActivity activity;

	FlagCallback(ConversationSettingVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		if (ToastUtil.answerOf(result) != null) {
			activity.finish();
		}
	}
}
