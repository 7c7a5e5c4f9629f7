package com.cyvaza.re.ui.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import syvelio.app.pay.PayLauncher;

/**
 * The web pages' payments (their alipay, wxpay and qqpay bridges): the order the page hands goes to
 * the program's payment launcher, and each result to the page's {@link PayResultListener}. The
 * launcher has no payment client here, so every payment answers unpaid.
 */
public class PayManager {

	public static final int PAID = 1;
	public static final int NOT_PAID = 0;
	/** A payment in a payment app (its result is told to the user). */
	public static final int TYPE_APP = 2;
	public static final int METHOD_ALIPAY = 1;
	public static final int METHOD_WXPAY = 2;
	public static final int METHOD_QQPAY = 3;

	private Context context;
	private PayResultListener listener;

	public PayManager(Context context, PayResultListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public static boolean isAlipayInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void alipay(String order) {
		PayLauncher.startPay(activity(), order, new Result(METHOD_ALIPAY));
	}

	public void wxpay(String order) {
		PayLauncher.startAlternatePay(activity(), order, new Result(METHOD_WXPAY));
	}

	/** A renewal in WeChat: as {@link #wxpay}. */
	public void wxpayRenewal(String order) {
		wxpay(order);
	}

	public void qqpay(String order) {
		PayLauncher.startLegacyPay(activity(), order, new Result(METHOD_QQPAY));
	}

	/** The page has closed: results still to come go nowhere. */
	public void destroy() {
		listener = null;
		context = null;
	}

	private Activity activity() {
		return context instanceof Activity ? (Activity) context : null;
	}

	private class Result implements syvelio.app.pay.callback.PayResultListener {
		private final int method;

		Result(int method) {
			this.method = method;
		}

		private void tell(int code, String msg) {
			if (listener != null) {
				listener.onPayResult(TYPE_APP, method, code, msg);
				listener.onSdkPayResponse(code);
			}
		}

		@Override
		public void onPaySuccess() {
			tell(PAID, "");
		}

		@Override
		public void onPayCancel() {
			tell(NOT_PAID, "");
		}

		@Override
		public void onPayFail(String msg) {
			tell(NOT_PAID, msg);
		}

		@Override
		public void onClientNotInstalled(String msg) {
			tell(NOT_PAID, msg);
		}
	}
}
