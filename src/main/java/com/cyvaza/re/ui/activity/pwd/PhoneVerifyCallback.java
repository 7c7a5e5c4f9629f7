package com.cyvaza.re.ui.activity.pwd;

import android.content.Intent;
import android.view.View;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.R;
import com.cyvaza.re.util.ToastUtil;

import org.json.JSONObject;

/**
 * The code checked: right, the new password page opens (route 137000) with the number, the user the
 * check names and the checked code as the proof of the new password (extras "mobile", "uid", "hash");
 * wrong, the answer is told. The waiting sign goes either way.
 */
class PhoneVerifyCallback implements ResponseListener {

	private final FindPwdByPhoneActivity activity;

	PhoneVerifyCallback(FindPwdByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.loadingIcon.setVisibility(View.GONE);
		activity.hintText.setText(R.string.j_getpass_getpass);
		if (result == null) {
			ToastUtil.show("网络不给力，请稍后再试", false);
			return;
		}
		ResponseResult answer = (ResponseResult) result;
		if (answer.code != 1) {
			ToastUtil.show(answer.msg, false);
			return;
		}
		long uid = answer.data instanceof JSONObject ? ((JSONObject) answer.data).optLong("uid") : 0;
		ActivityRouter.getInstance().navigate(activity, 137000, new Intent().putExtra("mobile", activity.phone)
				.putExtra("uid", uid).putExtra("hash", activity.verifyCode));
	}
}
