package com.cyvaza.re.ui.activity.msg;

import android.webkit.JavascriptInterface;

import com.cyvaza.re.ui.activity.pay.PayHelper;

/** The restaurant page's "alipay" bridge (QRestrantWebActivity), as the date shop's: the page's order paid by Alipay. */
class RestrantAlipayBridge {

	final QRestrantWebActivity activity;

	RestrantAlipayBridge(QRestrantWebActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void onClick_Alipay(String url) {
		PayHelper.getInstance(activity.context2, activity).startAlipay(url);
	}
}
