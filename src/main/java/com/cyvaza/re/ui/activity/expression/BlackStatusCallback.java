package com.cyvaza.re.ui.activity.expression;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.R;

import java.util.List;

/** The conversation settings' black list read: whether the other user stands on it, shown on its row. */
class BlackStatusCallback implements ResponseListener {

	private final ConversationSettingActivity activity;

	BlackStatusCallback(ConversationSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (!(result instanceof ResponseResult) || !(((ResponseResult) result).data instanceof List)) {
			return;
		}
		activity.isBlack = ((List<?>) ((ResponseResult) result).data).contains(activity.targetUid);
		activity.blackText.setText(activity.isBlack ? R.string.already_add_blacklist : R.string.add_blacklist);
	}
}
