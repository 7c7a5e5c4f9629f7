package com.cyvaza.re.ui.activity.profile;

import android.content.Intent;

import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtils;

/** A gift sent to the user: the backend's message is told. */
class SendGiftCallback extends AnswerCallback {

	private final Intent data;

	SendGiftCallback(ProfileNewActivity activity, Intent data) {
		super(activity);
		this.data = data;
	}

	@Override
	void onSuccess(ResponseResult answer) {
		ToastUtils.show(answer.msg == null ? "" : answer.msg, false);
	}
}
