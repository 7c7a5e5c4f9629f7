package com.cyvaza.re.ui.activity.pay;

/** Hears the result of a payment that {@link PayHelper} starts: {@link PayHelper#PAID} or {@link PayHelper#NOT_PAID}. */
public interface PayCallback {

	void onPayResult(int status);
}
