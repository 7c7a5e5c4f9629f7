package com.cyvaza.re.ui.activity.register;

import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.re.util.ToastUtils;

/** The new user's avatar upload: its message is told, and the login goes on either way. */
class AvatarUploadCallback implements AvatarUploadListener {

	private final RegisterInfoActivity activity;

	AvatarUploadCallback(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void needShowProgress() {
	}

	@Override
	public void needDismissProgress() {
	}

	@Override
	public void onUploadAvatarSuccess(String message) {
		ToastUtils.show(message, false);
		activity.verifyAccount();
	}

	@Override
	public void onUploadAvatarFail(String message) {
		ToastUtils.show(message, false);
		activity.verifyAccount();
	}
}
