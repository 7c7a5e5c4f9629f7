package com.cyvaza.re.receivers;

import android.os.Bundle;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.profile.ReplyUpdate;

/** The sender's profile for a floating notice: the notice is shown with the sender's name and avatar (or bare when none came). */
class UserFetchCallback implements ResponseListener {

	private final PushMsgReceiver receiver;
	private final long uid;
	private final boolean isSystem;
	private final String title;
	private final String msg;
	private final int kind;
	private final Bundle st;

	UserFetchCallback(PushMsgReceiver receiver, long uid, boolean isSystem, String title, String msg, int kind, Bundle st) {
		this.receiver = receiver;
		this.uid = uid;
		this.isSystem = isSystem;
		this.title = title;
		this.msg = msg;
		this.kind = kind;
		this.st = st;
	}

	@Override
	public void onResponse(Object result) {
		String name = title;
		String avatar = null;
		if (result instanceof ResponseResult && ((ResponseResult) result).data instanceof ReplyUpdate) {
			ReplyUpdate user = (ReplyUpdate) ((ResponseResult) result).data;
			name = user.nickname;
			avatar = user.avatarUrl;
		}
		receiver.showFloatingWindow(uid, name, isSystem, avatar, msg, title, kind, st);
	}
}
