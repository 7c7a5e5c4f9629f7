package com.cyvaza.re.ui.activity.beginnertask;

import android.content.Intent;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.ActionFilterRegistrar;
import com.cyvaza.re.service.ValidCodeService;
import com.cyvaza.re.util.ActivityUtil;
import com.cyvaza.re.util.ToastUtil;

/** The guide's code sent (sendmsg): told, and the get-code button waits 60 seconds (ValidCodeService); refused: the answer is told. */
class SendCodeCallback implements ResponseListener {

	private final BindPhoneGuideActivity activity;

	SendCodeCallback(BindPhoneGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ActivityUtil.dismiss();
		if (ToastUtil.answerOf(result) == null) {
			return;
		}
		ToastUtil.show("验证码已发送", false);
		activity.isFinish = true;
		activity.tv_getcode.setEnabled(false);
		activity.validborrower = new ActionFilterRegistrar();
		activity.validborrower.setAction("com.cyvaza.action.validcode.bindmobile");
		activity.validborrower.setCountdown(60);
		activity.validborrower.setMobile(activity.et_phone.getText().toString().trim());
		ValidCodeService.cacheBean(activity.validborrower);
		activity.startService(new Intent(activity, ValidCodeService.class));
	}
}
