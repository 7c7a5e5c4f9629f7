package com.cyvaza.re.ui.activity.memberplan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.re.R;

/**
 * The phone binding's code countdown (ValidCodeService's "com.cyvaza.action.validcode.bindmobile"):
 * the send button shows the seconds left; at 0 it may send again.
 */
class BindSmsReceiver extends BroadcastReceiver {

	private final TaskBindMobileActivity activity;

	BindSmsReceiver(TaskBindMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int countdown = intent.getIntExtra("countdown", 0);
		if (countdown > 0) {
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setText(countdown + "秒后重发");
		} else {
			activity.isSending = false;
			activity.validCodeBean = null;
			activity.sendCodeButton.setText(R.string.task_bind_mobile_activity_0195);
			activity.sendCodeButton.setEnabled(activity.phoneEdit.getText().toString().trim().length() == 11);
		}
	}
}
