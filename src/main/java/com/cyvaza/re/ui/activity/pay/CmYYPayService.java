package com.cyvaza.re.ui.activity.pay;

import android.app.Activity;

import syvelio.app.pay.PayLauncher;
import syvelio.app.pay.callback.PayResultListener;

/**
 * The web pages' carrier music billing (their cmyypay bridge): the order (business code and prop)
 * goes to the program's payment launcher in its legacy way, which has no client here and answers
 * unpaid to the listener.
 */
public class CmYYPayService {

	private static final CmYYPayService instance = new CmYYPayService();

	public static CmYYPayService getInstance() {
		return instance;
	}

	public void order(String bizCode, String propId, OrderListener listener) {
		PayLauncher.startLegacyPay(listener.getActivity(), bizCode + ":" + propId, listener);
	}

	/** Hears an order's result, on behalf of its page. */
	public interface OrderListener extends PayResultListener {
		Activity getActivity();
	}
}
