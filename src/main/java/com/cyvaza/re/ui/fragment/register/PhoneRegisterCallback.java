package com.cyvaza.re.ui.fragment.register;

import android.content.Intent;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.Account;
import com.cyvaza.re.service.ValidCodeService;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** The register SMS code sent: told, and the code button waits 60 seconds; refused: the answer is told. */
class PhoneRegisterCallback implements ResponseListener {

	private final RegisterPhoneFragment fragment;

	PhoneRegisterCallback(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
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
		Account account = new Account();
		account.setAction("com.cyvaza.action.validcode.regiseter");
		account.setCountdown(60);
		account.setMobile(fragment.phone);
		fragment.validCodeInfo = account;
		fragment.requestCodeButton.setEnabled(false);
		ValidCodeService.cacheBean(account);
		if (fragment.getActivity() != null) {
			fragment.getActivity().startService(new Intent(fragment.getActivity(), ValidCodeService.class));
		}
	}
}
