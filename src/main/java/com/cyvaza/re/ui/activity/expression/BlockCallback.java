package com.cyvaza.re.ui.activity.expression;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.R;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** The other user added to or removed from the black list: the row's label turns, or the failure is told. */
class BlockCallback implements ResponseListener {

	private final ConversationSettingActivity activity;

	BlockCallback(ConversationSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		if (ToastUtil.answerOf(result) == null) {
			return;
		}
		activity.isBlack = !activity.isBlack;
		activity.blackText.setText(activity.isBlack ? R.string.already_add_blacklist : R.string.add_blacklist);
	}
}
