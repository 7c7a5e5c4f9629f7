package com.cyvaza.re.util;

import android.app.Activity;
import android.content.Context;
import android.app.ProgressDialog;

/** Part re's waiting dialog: one at a time, with its message, until dismissed. */
public class DialogUtil {

	private static ProgressDialog dialog;

	public static void showLoadingMessage(Activity activity, int messageRes) {
		dismiss();
		dialog = new ProgressDialog(activity);
		dialog.setMessage(activity.getString(messageRes));
		dialog.setCancelable(true);
		dialog.show();
	}

	/** The waiting dialog without a message. */
	public static void showProgress(Activity activity) {
		dismiss();
		dialog = new ProgressDialog(activity);
		dialog.setCancelable(true);
		dialog.show();
	}

	/** {@link #showProgress} for a page handed on as a context (none for another context). */
	public static void showProgress(Context context) {
		showLoading(context);
	}

	/** {@link #showProgress} for the page of context (none for another context). */
	public static void showLoading(Context context) {
		if (context instanceof Activity) {
			showProgress((Activity) context);
		}
	}

	/** {@link #showLoadingMessage} under the name the phone binding uses. */
	public static void showLoading(Activity activity, int messageRes) {
		showLoadingMessage(activity, messageRes);
	}

	/** Closes the dialog; one whose page has closed meanwhile is only forgotten. */
	public static void dismiss() {
		if (dialog != null) {
			Activity owner = dialog.getOwnerActivity();
			if (dialog.isShowing() && owner != null && !owner.isFinishing() && !owner.isDestroyed()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
