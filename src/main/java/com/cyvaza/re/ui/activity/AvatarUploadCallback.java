package com.cyvaza.re.ui.activity;

import android.widget.Toast;

import com.cyvaza.framework.callback.AvatarUploadListener;

/** The desktop's and the web pages' avatar upload (a photo taken for it): progress shown, the answer's message told. */
class AvatarUploadCallback implements AvatarUploadListener {

	private final BaseActivity activity;

	AvatarUploadCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void needShowProgress() {
		activity.showLoading();
	}

	@Override
	public void needDismissProgress() {
		activity.hideLoading(activity.getLoadingTarget().hashCode());
	}

	@Override
	public void onUploadAvatarSuccess(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		com.cyvaza.re.ui.fragment.selfcenter.SelfCenterFragment.sNeedRefresh = true;
	}

	@Override
	public void onUploadAvatarFail(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
