package com.cyvaza.re.ui.activity;

import android.app.Activity;

import com.cyvaza.re.ui.activity.pay.CmYYPayService;
import com.cyvaza.re.ui.activity.pay.PayManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/** A web page's music billing order's result: handed to the page's script as {"code", "msg"} (event methodCmyySDK). */
class PayEventHandler implements CmYYPayService.OrderListener {

	private final BaseWebActivity activity;

	PayEventHandler(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	private void tell(int code, String msg) {
		try {
			EventBus.getDefault().post(new JSONObject().put("code", code).put("msg", msg == null ? "" : msg).toString(), "methodCmyySDK");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPaySuccess() {
		tell(PayManager.PAID, "");
	}

	@Override
	public void onPayCancel() {
		tell(PayManager.NOT_PAID, "");
	}

	@Override
	public void onPayFail(String msg) {
		tell(PayManager.NOT_PAID, msg);
	}

	@Override
	public void onClientNotInstalled(String msg) {
		tell(PayManager.NOT_PAID, msg);
	}
}
