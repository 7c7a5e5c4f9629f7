package com.cyvaza.re.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Part re's view helpers: the soft keyboard hidden from a view's window. */
public class ViewHelper {

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null && view != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
