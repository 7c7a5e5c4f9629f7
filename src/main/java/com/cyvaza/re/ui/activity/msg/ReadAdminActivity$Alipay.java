/*
 * Bridge object the mail page's script calls as onClick_Alipay: the info string goes to
 * PayHelper's payByAlipay, with the activity's context2 and the activity itself as callback, and
 * is then logged.
 */
package com.cyvaza.re.ui.activity.msg;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cyvaza.re.ui.activity.pay.PayHelper;

class ReadAdminActivity$Alipay {
	final ReadAdminActivity activity;

	ReadAdminActivity$Alipay(ReadAdminActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void onClick_Alipay(String info) {
		PayHelper.getInstance(activity.context2, activity).payByAlipay(info);
		Log.i("alipay info =", info);
	}
}
