package com.cyvaza.j_libs.util;

import android.content.Context;

import syvelio.mage.utils.ServiceUtils;

/**
 * The string checks of {@link syvelio.mage.utils.StringUtil2} under the name the j_libs callers use.
 */
public class StringUtil extends syvelio.mage.utils.StringUtil2 {

	/** {@link ServiceUtils#isServiceRunning} under the name the network receiver uses. */
	public static boolean isServiceRunning(Context context, String className) {
		return ServiceUtils.isServiceRunning(context, className);
	}

	/** Whether text is a number of digits only (a uid as text). */
	public static boolean check(String text) {
		return text != null && text.matches("\\d+");
	}
}
