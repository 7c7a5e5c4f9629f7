package com.cyvaza.re.ui.fragment.selfcenter;

import android.app.Activity;
import android.content.Intent;

import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** Either self center's avatar upload: loading shown meanwhile, the answer's message told; a success tells the avatar changed (the other self center reads its profile again, so the new avatar shows). */
class AvatarUploadCallback implements AvatarUploadListener {

	private final android.support.v4.app.Fragment fragment;

	AvatarUploadCallback(SelfCenterFragment fragment) {
		this.fragment = fragment;
	}

	AvatarUploadCallback(SelfCenterNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void needShowProgress() {
		DialogUtil.showLoading(fragment.getActivity());
	}

	@Override
	public void needDismissProgress() {
		DialogUtil.dismiss();
	}

	@Override
	public void onUploadAvatarSuccess(String message) {
		ToastUtil.showText(message, false);
		Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		activity.sendBroadcast(new Intent("com.brocast.avatar.change").setPackage(activity.getPackageName()));
		if (fragment instanceof SelfCenterNewFragment) {
			((SelfCenterNewFragment) fragment).loadUserDetail();
		}
	}

	@Override
	public void onUploadAvatarFail(String message) {
		ToastUtil.showText(message, false);
	}
}
