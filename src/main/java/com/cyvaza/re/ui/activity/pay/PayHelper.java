package com.cyvaza.re.ui.activity.pay;

import android.app.Activity;
import android.content.Context;

import syvelio.app.pay.PayLauncher;
import syvelio.app.pay.callback.PayResultListener;

/**
 * Part re's web pages' payments (their alipay and wxpay bridges): the order the page hands goes to
 * the program's payment launcher (Alipay its main way, WeChat its alternate one), and the result
 * goes back to the page as {@link #PAID} or {@link #NOT_PAID}. The launcher has no payment client
 * here, so every payment answers unpaid.
 */
public class PayHelper implements PayResultListener {

	public static final int PAID = 1;
	public static final int NOT_PAID = 0;

	private final Context context;
	private final PayCallback callback;

	private PayHelper(Context context, PayCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public static PayHelper getInstance(Context context, PayCallback callback) {
		return new PayHelper(context, callback);
	}

	public void startAlipay(String order) {
		PayLauncher.startPay(activity(), order, this);
	}

	public void startWxpay(String order) {
		PayLauncher.startAlternatePay(activity(), order, this);
	}

	/** {@link #startAlipay} under the name the mail page uses. */
	public void payByAlipay(String order) {
		startAlipay(order);
	}

	/** {@link #startWxpay} under the name the mail page uses. */
	public void payByWxpay(String order) {
		startWxpay(order);
	}

	private Activity activity() {
		return context instanceof Activity ? (Activity) context : null;
	}

	@Override
	public void onPaySuccess() {
		callback.onPayResult(PAID);
	}

	@Override
	public void onPayCancel() {
		callback.onPayResult(NOT_PAID);
	}

	@Override
	public void onPayFail(String msg) {
		callback.onPayResult(NOT_PAID);
	}

	@Override
	public void onClientNotInstalled(String msg) {
		callback.onPayResult(NOT_PAID);
	}
}
