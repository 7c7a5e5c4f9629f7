package com.cyvaza.re.ui.fragment.register;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The code button's wait: message 0 with arg1 the seconds left; at 0 the button can be pressed again. */
class PhoneHandler extends Handler {

	private final RegisterPhoneFragment fragment;

	PhoneHandler(RegisterPhoneFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0 || fragment.requestCodeButton == null) {
			return;
		}
		if (msg.arg1 > 0) {
			fragment.requestCodeButton.setText(msg.arg1 + "秒后重发");
			fragment.requestCodeButton.setEnabled(false);
		} else {
			fragment.validCodeInfo = null;
			fragment.requestCodeButton.setText("获取验证码");
			fragment.requestCodeButton.setEnabled(fragment.phone != null && !fragment.phone.isEmpty());
		}
	}
}
