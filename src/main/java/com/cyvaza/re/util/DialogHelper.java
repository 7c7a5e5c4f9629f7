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
	 * The desktop's advert dialog: its text (content) and a button that tells callback and closes it;
	 * cancelable says whether back closes it.
	 */
	public static com.cyvaza.re.ui.dialog.ResultCallback showAdvertDialog(android.app.Activity activity, boolean cancelable,
			String content, final com.cyvaza.re.ui.common.ResultCallback callback) {
		return showResultDialog(activity, cancelable, content, "查看", callback);
	}

	/** The desktop's update notice: a button that tells callback (which checks for a new version) and closes it. */
	public static com.cyvaza.re.ui.dialog.ResultCallback showUpdateDialog(android.app.Activity activity,
			final com.cyvaza.re.ui.common.ResultCallback callback) {
		return showResultDialog(activity, true, "有新版本可用", "更新", callback);
	}

	private static com.cyvaza.re.ui.dialog.ResultCallback showResultDialog(android.app.Activity activity, boolean cancelable,
			String content, String button, final com.cyvaza.re.ui.common.ResultCallback callback) {
		final com.cyvaza.re.ui.dialog.ResultCallback dialog = new com.cyvaza.re.ui.dialog.ResultCallback(activity);
		android.widget.LinearLayout layout = new android.widget.LinearLayout(activity);
		layout.setOrientation(android.widget.LinearLayout.VERTICAL);
		layout.setPadding(40, 40, 40, 40);
		android.widget.TextView text = new android.widget.TextView(activity);
		text.setText(content);
		layout.addView(text);
		android.widget.Button ok = new android.widget.Button(activity);
		ok.setText(button);
		ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				dialog.dismiss();
				if (callback != null) {
					callback.onResult();
				}
			}
		});
		layout.addView(ok);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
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

	/** The settings page's logout: asked once; the listener hears the answer. */
	public static AlertDialog showLogoutDialog(Context context, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setMessage("确定退出登录？").setPositiveButton("退出", listener)
				.setNegativeButton("取消", listener).show();
	}

	/** A text under a title, as {@link #showDialog}. */
	public static AlertDialog showTextDialog(int type, Context context, int titleRes, String text,
			DialogInterface.OnClickListener okListener) {
		return showDialog(type, context, titleRes, text, okListener);
	}

	/** A question (title and message) to confirm or cancel; the listener hears either and a back press as cancel. */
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

	/** The conversation's black list menu: add (or, isBlack, remove) the user, or clear the chat; the listener hears the row tapped. */
	public static AlertDialog showBlackDialog(boolean isBlack, Context context, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context)
				.setItems(new String[] {isBlack ? "移出黑名单" : "加入黑名单", "清空聊天记录"}, listener).show();
	}

	/** A question (its message) to confirm; the listener hears the confirm only ("确定"), "取消" closes it. */
	public static AlertDialog showConfirm(Context context, int messageRes, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setMessage(messageRes).setPositiveButton("确定", listener)
				.setNegativeButton("取消", null).show();
	}

	/** A list under a title of the lines of a string resource (items, one a line); the listener hears the one tapped. */
	public static AlertDialog showOptions(Context context, int titleRes, int itemsRes,
			DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle(titleRes)
				.setItems(context.getString(itemsRes).split("\n"), listener).show();
	}
}
