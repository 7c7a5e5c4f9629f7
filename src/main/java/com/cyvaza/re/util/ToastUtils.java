package com.cyvaza.re.util;

import android.widget.Toast;

import syvelio.mage.MageContext;

/** Toasts of part re: a text, long when isLong. */
public class ToastUtils {

	public static void show(String text, boolean isLong) {
		Toast.makeText(MageContext.getInstance().getContext(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** A string (or text) resource's text, long when isLong. */
	public static void show(int textRes, boolean isLong) {
		show(MageContext.getInstance().getContext().getString(textRes), isLong);
	}
}
