package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.result.ResponseResult;

/** A follow made or dropped: the state turns and the follow button says it. */
class FollowCallback extends AnswerCallback {

	FollowCallback(ProfileNewActivity activity) {
		super(activity);
	}

	@Override
	void onSuccess(ResponseResult answer) {
		activity.isFollowing = !activity.isFollowing;
		activity.followButtonText.setText(activity.isFollowing ? 2131230928 : 2131232068);
	}
}
