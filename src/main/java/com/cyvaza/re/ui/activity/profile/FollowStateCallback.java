package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.result.ResponseResult;

/** Whether the user is followed, as the backend holds it: the follow button says it. */
class FollowStateCallback extends AnswerCallback {

	FollowStateCallback(ProfileNewActivity activity) {
		super(activity);
	}

	@Override
	void onSuccess(ResponseResult answer) {
		activity.isFollowing = Boolean.TRUE.equals(answer.data);
		activity.followButtonText.setText(activity.isFollowing ? 2131230928 : 2131232068);
	}
}
