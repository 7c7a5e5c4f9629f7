package com.cyvaza.re.ui.activity.beginnertask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.re.R;

/**
 * The guide's code countdown (ValidCodeService's "com.cyvaza.action.validcode.bindmobile"): the
 * get-code button shows the seconds left; at 0 it may send again.
 */
class ValidCodeReceiver extends BroadcastReceiver {

	private final BindPhoneGuideActivity activity;

	ValidCodeReceiver(BindPhoneGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int countdown = intent.getIntExtra("countdown", 0);
		if (countdown > 0) {
			activity.tv_getcode.setEnabled(false);
			activity.tv_getcode.setText(countdown + "秒后重发");
		} else {
			activity.isFinish = false;
			activity.validborrower = null;
			activity.tv_getcode.setText(R.string.bindphone_guide_get_code);
			activity.tv_getcode.setEnabled(activity.et_phone.getText().toString().trim().length() == 11);
		}
	}
}
