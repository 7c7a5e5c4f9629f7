package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.result.ResponseResult;

/** The user blocked: the page keeps it, for the more menu's row. */
class BlockCallback extends AnswerCallback {

	BlockCallback(ProfileNewActivity activity) {
		super(activity);
	}

	@Override
	void onSuccess(ResponseResult answer) {
		activity.isBlocked = true;
	}
}
