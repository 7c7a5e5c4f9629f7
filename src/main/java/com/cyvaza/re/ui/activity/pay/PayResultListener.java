package com.cyvaza.re.ui.activity.pay;

/** Hears the payments a {@link PayManager} starts: their kind, way, code ({@link PayManager#PAID} or {@link PayManager#NOT_PAID}) and message. */
public interface PayResultListener {

	void onPayResult(int payType, int payMethod, int code, String msg);

	/** The code of a payment whose page waits for it (its return address). */
	void onSdkPayResponse(int retCode);
}
