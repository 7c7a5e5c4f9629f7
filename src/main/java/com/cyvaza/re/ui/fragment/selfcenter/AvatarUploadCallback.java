package com.cyvaza.re.ui.fragment.selfcenter;

import android.content.Intent;

import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** The self center's avatar upload: loading shown meanwhile, the answer's message told; a success tells the avatar changed. */
class AvatarUploadCallback implements AvatarUploadListener {

	private final SelfCenterFragment fragment;

	AvatarUploadCallback(SelfCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void needShowProgress() {
		DialogUtil.showLoading(fragment.hostActivity);
	}

	@Override
	public void needDismissProgress() {
		DialogUtil.dismiss();
	}

	@Override
	public void onUploadAvatarSuccess(String message) {
		ToastUtil.showText(message, false);
		fragment.hostActivity.sendBroadcast(new Intent("com.brocast.avatar.change").setPackage(fragment.hostActivity.getPackageName()));
	}

	@Override
	public void onUploadAvatarFail(String message) {
		ToastUtil.showText(message, false);
	}
}
