package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.re.util.ToastUtils;

/** The own home page's avatar upload answered: its message is shown. */
class UploadCallback implements AvatarUploadListener {

	private final MyHomeNewActivity activity;

	UploadCallback(MyHomeNewActivity activity) {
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
	}

	@Override
	public void onUploadAvatarFail(String message) {
		ToastUtils.show(message, false);
	}
}
