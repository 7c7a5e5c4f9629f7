package com.cyvaza.re.ui.activity.memberplan;

import android.view.View;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.ToastUtil;

/**
 * The number bound (addbang): the page goes back with its success to the task center; refused: the
 * answer is told and the submit row shows its text again.
 */
class BindAddListener implements ResponseListener {

	private final TaskBindMobileActivity activity;

	BindAddListener(TaskBindMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.loadingIcon.setVisibility(View.GONE);
		if (ToastUtil.answerOf(result) == null) {
			activity.statusText.setText(2131428950);
			return;
		}
		ToastUtil.show("绑定成功", false);
		TaskBindMobileActivity.bindSucceeded = true;
		activity.onBackPressed();
	}
}
