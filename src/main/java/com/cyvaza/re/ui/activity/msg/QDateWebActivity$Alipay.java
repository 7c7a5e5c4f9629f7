/*
 * Exposes onClick_Alipay to the page's JavaScript, which starts payment through PayHelper with the
 * URL passed from the page and logs it.
 */
package com.cyvaza.re.ui.activity.msg;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cyvaza.re.ui.activity.pay.PayHelper;

class QDateWebActivity$Alipay {

	final QDateWebActivity activity;

	QDateWebActivity$Alipay(QDateWebActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void onClick_Alipay(String url) {
		PayHelper.getInstance(activity.context2,activity).startAlipay(url);
		
		Log.i("alipay info =", url);
	}

}
