package com.cyvaza.re.ui.activity.register;

import android.view.View;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.R;
import com.cyvaza.re.net.request.AvatarUploadRequest;
import com.cyvaza.re.net.response.RegisterResult;
import com.cyvaza.re.util.ActivityNavigator;
import com.cyvaza.re.util.FileHelper;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

import java.io.File;

/**
 * The register's answer: registered, the new user's account is kept (UserSession) with the login
 * the answer gives, and the avatar the page took (the crop's file) is uploaded before the login
 * with the account, or the login goes at once; refused, the answer is told; failed, the page says so.
 */
class SubmitResultCallback implements ResponseListener {

	private final RegisterInfoActivity activity;

	SubmitResultCallback(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.commitButton.setClickable(true);
		RegisterResult answer = result == null ? null : (RegisterResult) ((ResponseResult) result).data;
		if (answer == null || answer.code != 1) {
			activity.loadingImView.setVisibility(View.GONE);
			activity.loadingTextView.setText(R.string.register_progress_fail_unknown);
			if (answer != null) {
				ToastUtil.show(answer.message, false);
			}
			return;
		}
		UserSession.saveUserInfo(answer.userInfo);
		UserSession.saveUserData(answer.userData);
		File avatar = ActivityNavigator.photoPath == null ? null
				: FileHelper.getImageFile(activity, ActivityNavigator.photoPath, -1);
		if (avatar != null && avatar.exists()) {
			new AvatarUploadRequest().upload(new AvatarUploadCallback(activity), avatar.getAbsolutePath(), "avatar");
		} else {
			activity.verifyAccount();
		}
	}
}
