package com.cyvaza.re.ui.activity.msg;

import android.webkit.JavascriptInterface;

import com.cyvaza.re.ui.activity.pay.PayHelper;

/**
 * The restaurant page's "wxpay" bridge (QRestrantWebActivity), as the date shop's: the page's order
 * paid by WeChat, its result loaded at the page's callback address.
 */
class RestrantWxpayBridge {

	final QRestrantWebActivity activity;

	RestrantWxpayBridge(QRestrantWebActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void onClick_Wxpay(String info, String callBackUrl) {
		activity.callbackUrl = callBackUrl;
		PayHelper.getInstance(activity.context2, activity).startWxpay(info);
	}
}
