package com.cyvaza.re.ui.activity.pwd;

import android.content.Intent;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.Account;
import com.cyvaza.re.service.ValidCodeService;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** The SMS code sent: told, and the code button waits 60 seconds (ValidCodeService); refused: the answer is told. */
class PhoneSendCallback implements ResponseListener {

	private final FindPwdByPhoneActivity activity;

	PhoneSendCallback(FindPwdByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		if (result == null) {
			ToastUtil.show("网络不给力，请稍后再试", false);
			return;
		}
		ResponseResult answer = (ResponseResult) result;
		if (answer.code != 1) {
			ToastUtil.show(answer.msg, false);
			return;
		}
		ToastUtil.show("验证码已发送", false);
		activity.isCounting = true;
		activity.getCodeButton.setEnabled(false);
		activity.account = new Account();
		activity.account.setAction("com.cyvaza.action.validcode.findpwd");
		activity.account.setCountdown(60);
		activity.account.setMobile(activity.phone);
		ValidCodeService.cacheBean(activity.account);
		activity.startService(new Intent(activity, ValidCodeService.class));
	}
}
