/*
 * Exposes onClick_Wxpay to the page's JavaScript: it calls startWxpay with info and stores
 * callBackUrl on the activity, which onPayResult later loads with the result appended.
 */
package com.cyvaza.re.ui.activity.msg;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cyvaza.re.ui.activity.pay.PayHelper;

class QDateWebActivity$Wxpay {

	final QDateWebActivity activity;

	QDateWebActivity$Wxpay(QDateWebActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void onClick_Wxpay(String info, String callBackUrl) {
		PayHelper.getInstance(activity.context2,activity).startWxpay(info);
		activity.callbackUrl = callBackUrl;
		Log.i("wxpay info =", info);
	}

}
