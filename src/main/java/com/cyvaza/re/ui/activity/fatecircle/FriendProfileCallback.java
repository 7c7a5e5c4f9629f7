package com.cyvaza.re.ui.activity.fatecircle;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ProfileBean;

/** The friend's profile came: kept, and the title's follow button tells whether one follows the friend. */
class FriendProfileCallback implements ResponseListener {

	private final FriendDynamicActivity activity;

	FriendProfileCallback(FriendDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1 || !(answer.data instanceof ProfileBean)) {
			return;
		}
		activity.profileInfo = (ProfileBean) answer.data;
		activity.isFollowing = activity.profileInfo.isFollowed;
		showFollowState(activity);
	}

	/** The title's follow button tells whether one follows the friend. */
	static void showFollowState(FriendDynamicActivity activity) {
		if (activity.headerText != null) {
			activity.headerText.setText(activity.isFollowing ? R.string.friend_dynamic_unfollow : R.string.friend_dynamic_follow);
		}
	}
}
