package com.cyvaza.re.ui.activity.pwd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The code button's wait (each second): the seconds left on it; at 0 it can be pressed again. */
class PhoneReceiver extends BroadcastReceiver {

	private final FindPwdByPhoneActivity activity;

	PhoneReceiver(FindPwdByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int seconds = intent.getIntExtra("countdown", 0);
		if (seconds > 0) {
			activity.getCodeButton.setText(seconds + "秒后重发");
		} else {
			activity.isCounting = false;
			activity.getCodeButton.setText("获取验证码");
			activity.getCodeButton.setEnabled(activity.phoneInput.getText().length() > 0);
		}
	}
}
