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

	/**
	 * Before a message is sent: a new one (its sender not yet the user, isSelf false) goes at once
	 * (the listener hears BUTTON_POSITIVE); one the user has sent before is sent again only once
	 * confirmed.
	 */
	public static void confirmSend(Context context, boolean isSelf, DialogInterface.OnClickListener listener) {
		if (!isSelf) {
			listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
			return;
		}
		new AlertDialog.Builder(context).setMessage("重新发送这条消息？").setPositiveButton("发送", listener)
				.setNegativeButton("取消", null).show();
	}

	/** A list of the lines of a string resource (items, one a line); the listener hears the one tapped. */
	public static AlertDialog showListDialog(Context context, int itemsRes, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setItems(context.getString(itemsRes).split("\n"), listener).show();
	}

	/** Whether to log out: "退出" goes to the listener, "取消" closes. */
	public static AlertDialog showLogoutDialog(Context context, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setMessage("确定退出当前账号？").setPositiveButton("退出", listener)
				.setNegativeButton("取消", null).show();
	}

	/** A text under a title with one button ("确定") the listener hears; as {@link #showDialog} for the type. */
	public static AlertDialog showTextDialog(int type, Context context, int titleRes, String text,
			DialogInterface.OnClickListener listener) {
		return showDialog(type, context, titleRes, text, listener);
	}

	/**
	 * A question under a title: the listener hears "确定" (BUTTON_POSITIVE) and "取消"
	 * (BUTTON_NEGATIVE, also when the dialog is cancelled).
	 */
	public static AlertDialog showConfirmDialog(Context context, int titleRes, int messageRes,
			final DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle(titleRes).setMessage(messageRes)
				.setPositiveButton("确定", listener).setNegativeButton("取消", listener)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				}).show();
	}
}
