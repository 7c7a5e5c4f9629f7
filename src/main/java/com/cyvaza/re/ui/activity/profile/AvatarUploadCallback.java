package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.re.util.ToastUtils;

/** My photos' upload: the answer's message is shown, and a success loads the photos again. */
class AvatarUploadCallback implements AvatarUploadListener {

	private final MyPhotoActivity activity;

	AvatarUploadCallback(MyPhotoActivity activity) {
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
		activity.loadPhotos();
	}

	@Override
	public void onUploadAvatarFail(String message) {
		ToastUtils.show(message, false);
	}
}
