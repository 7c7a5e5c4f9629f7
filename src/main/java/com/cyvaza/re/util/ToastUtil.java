package com.cyvaza.re.util;

import syvelio.mage.MageContext;

/** {@link ToastUtils} under the name most of part re's pages use, also for string resources. */
public class ToastUtil extends ToastUtils {

	/** A string resource's text, long when isLong. */
	public static void showToast(int textRes, boolean isLong) {
		show(MageContext.getInstance().getContext().getString(textRes), isLong);
	}

	/** {@link #showToast} under the name the chat pages use. */
	public static void show(int textRes, boolean isLong) {
		showToast(textRes, isLong);
	}

	/** {@link #showToast} under the name the identify pages use. */
	public static void showRes(int textRes, boolean isLong) {
		showToast(textRes, isLong);
	}
}
