package com.cyvaza.re.ui.activity.memberplan;

import android.content.Intent;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.Account;
import com.cyvaza.re.service.ValidCodeService;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** The code sent (sendmsg): told, and the send button waits 60 seconds (ValidCodeService); refused: the answer is told. */
class SendCodeListener implements ResponseListener {

	private final TaskBindMobileActivity activity;

	SendCodeListener(TaskBindMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		if (ToastUtil.answerOf(result) == null) {
			return;
		}
		ToastUtil.show("验证码已发送", false);
		activity.isSending = true;
		activity.sendCodeButton.setEnabled(false);
		activity.validCodeBean = new Account();
		activity.validCodeBean.setAction("com.cyvaza.action.validcode.bindmobile");
		activity.validCodeBean.setCountdown(60);
		activity.validCodeBean.setMobile(activity.phoneEdit.getText().toString().trim());
		ValidCodeService.cacheBean(activity.validCodeBean);
		activity.startService(new Intent(activity, ValidCodeService.class));
	}
}
