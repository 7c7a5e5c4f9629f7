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


	/**
	 * The member pages' notice to a non-member (type 1 the member match): what members get, with the
	 * club's member count; the list behind it shows samples.
	 */
	public static AlertDialog showMemberDialog(Context context, long memberCount, int type) {
		return new AlertDialog.Builder(context).setTitle("会员专享")
				.setMessage("已有" + memberCount + "位会员在使用会员匹配，开通会员后可查看为你匹配的会员")
				.setPositiveButton("知道了", null).show();
	}
}
