package com.cyvaza.re.ui.activity.msg.video;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.profile.ReplyUpdate;

/** The caller's profile for the incoming call page: their nickname and avatar show. */
class ProfileCallback implements ResponseListener {

	private final VoIPCallActivity activity;

	ProfileCallback(VoIPCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1 || !(answer.data instanceof ReplyUpdate) || activity.isFinishing()) {
			return;
		}
		ReplyUpdate caller = (ReplyUpdate) answer.data;
		activity.displayName = caller.nickname;
		activity.avatarUrl = caller.avatarUrl;
		activity.loadAvatar();
	}
}
