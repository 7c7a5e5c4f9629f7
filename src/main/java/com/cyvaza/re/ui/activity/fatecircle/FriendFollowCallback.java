package com.cyvaza.re.ui.activity.fatecircle;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.R;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** The follow (or its end) was kept: the follow state turns and the title's button tells it; refused, its message is told. */
class FriendFollowCallback implements ResponseListener {

	private final FriendDynamicActivity activity;

	FriendFollowCallback(FriendDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		if (ToastUtil.answerOf(result) == null) {
			return;
		}
		activity.isFollowing = !activity.isFollowing;
		FriendProfileCallback.showFollowState(activity);
		ToastUtil.show(activity.isFollowing ? R.string.friend_dynamic_followed : R.string.friend_dynamic_unfollowed, false);
	}
}
