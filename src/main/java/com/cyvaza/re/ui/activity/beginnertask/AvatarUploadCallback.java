package com.cyvaza.re.ui.activity.beginnertask;

import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.re.util.ToastUtils;

/** The avatar guide's upload: the answer's message is shown, and a success closes the guide. */
class AvatarUploadCallback implements AvatarUploadListener {

	private final UploadAvatarGuideActivity activity;

	AvatarUploadCallback(UploadAvatarGuideActivity activity) {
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
		activity.finish();
	}

	@Override
	public void onUploadAvatarFail(String message) {
		ToastUtils.show(message, false);
	}
}
