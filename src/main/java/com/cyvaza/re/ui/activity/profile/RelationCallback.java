package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.List;

/** The uids the login follows: whether the user is among them sets the follow state and button. */
class RelationCallback extends AnswerCallback {

	RelationCallback(ProfileNewActivity activity) {
		super(activity);
	}

	@Override
	void onSuccess(ResponseResult answer) {
		activity.isFollowing = answer.data instanceof List && ((List<?>) answer.data).contains(Long.valueOf(activity.targetUid));
		activity.followButtonText.setText(activity.isFollowing ? 2131230928 : 2131232068);
	}
}
