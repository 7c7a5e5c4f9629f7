package com.cyvaza.re.util;

/** Part re's loading dialog ({@link DialogUtil}) under the name the phone binding guide uses. */
public class ActivityUtil extends DialogUtil {

	/** {@link #showLoading} under the name the other self center calls. */
	public static void showLoadingDialog(android.content.Context context) {
		showLoading(context);
	}
}
