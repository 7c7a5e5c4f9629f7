/*
 * Bridge object the mail page's script calls as onClick_Wxpay: the info string starts payByWxpay
 * through PayHelper, and resultUrl is stored so ReadAdminActivity.onPayResult can load it once the
 * payment ends.
 */
package com.cyvaza.re.ui.activity.msg;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cyvaza.re.ui.activity.pay.PayHelper;

class ReadAdminActivity$Wxpay {
	final ReadAdminActivity activity;

	ReadAdminActivity$Wxpay(ReadAdminActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void onClick_Wxpay(String info, String resultUrl) {
		PayHelper.getInstance(activity.context2, activity).payByWxpay(info);
		activity.resultUrl = resultUrl;
		Log.i("wxpay info =", info);
	}
}
