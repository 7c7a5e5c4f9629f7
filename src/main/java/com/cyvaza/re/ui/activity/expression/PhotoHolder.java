package com.cyvaza.re.ui.activity.expression;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.R;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** The other user followed or no longer: the follow row's label turns, or the failure is told. */
class PhotoHolder implements ResponseListener {

	private final ConversationSettingActivity activity;

	PhotoHolder(ConversationSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		if (ToastUtil.answerOf(result) == null) {
			return;
		}
		activity.isFollow = !activity.isFollow;
		activity.followText.setText(activity.isFollow ? R.string.official_report_user_followed : R.string.official_report_user_follow);
	}
}
