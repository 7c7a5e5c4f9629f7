package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.ToastUtil;

/** The personality tags kept (PersonalTagActivity): the page closes; a failure is told in a toast. */
class TagSubmitListener implements ResponseListener {

	private final PersonalTagActivity activity;

	TagSubmitListener(PersonalTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (ToastUtil.answerOf(result) != null) {
			ToastUtil.showText("标签已保存", false);
			activity.finish();
		}
	}
}
