package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.result.ResponseResult;

/** The user no longer blocked. */
class UnblockCallback extends AnswerCallback {

	UnblockCallback(ProfileNewActivity activity) {
		super(activity);
	}

	@Override
	void onSuccess(ResponseResult answer) {
		activity.isBlocked = false;
	}
}
