package com.cyvaza.re.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.j_libs.log.LogHelper;

/** Hears whether the pay page's text message went out (its result code). */
class SmsSentReceiver extends BroadcastReceiver {

	private final UnifyWebActivity activity;

	SmsSentReceiver(UnifyWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogHelper.debug("Coder", "短信发送结果=" + (getResultCode() == android.app.Activity.RESULT_OK));
	}
}
