package com.cyvaza.re.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The device's phone line. */
public class TelephonyHelper {

	private final Context context;

	public TelephonyHelper(Context context) {
		this.context = context;
	}

	/** The line's number; empty when the device has none or may not tell it. */
	public String getPhoneNumber() {
		try {
			String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}
}
