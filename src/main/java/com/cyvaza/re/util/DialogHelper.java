package com.cyvaza.re.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Part re's dialogs. */
public class DialogHelper {

	/**
	 * A message under a title with one button ("确定"), which okListener hears; type 1 may not be
	 * cancelled (back leaves it up), the others may.
	 */
	public static AlertDialog showDialog(int type, Context context, int titleRes, String message,
			DialogInterface.OnClickListener okListener) {
		return new AlertDialog.Builder(context).setTitle(titleRes).setMessage(message)
				.setCancelable(type != 1).setPositiveButton("确定", okListener).show();
	}
}
