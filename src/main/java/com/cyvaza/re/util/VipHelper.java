package com.cyvaza.re.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** The own home page's confirmations: leaving with changes not saved; a member's privilege (the avatar's change). */
public class VipHelper {

	/** Asks whether the changes are saved before leaving: the listener hears BUTTON_POSITIVE (save) or BUTTON_NEGATIVE (leave). */
	public static void showConfirmDialog(Activity activity, DialogInterface.OnClickListener listener) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage(com.cyvaza.R.string.re_home_save_changes)
				.setPositiveButton(com.cyvaza.R.string.re_home_save, listener)
				.setNegativeButton(com.cyvaza.R.string.re_home_leave, listener)
				.show();
	}

	/** Hears that the user may use a member's privilege. */
	public interface VipCallback {
		void onVip();
	}

	/** A member's privilege: a member (the program's login, isVip) goes on (callback.onVip()); anyone else is told tipRes. */
	public static void check(Activity activity, int tipRes, VipCallback callback) {
		com.cyvaza.libs.framework.beans.JYFUser user = UserSession.getLoginUser();
		if (user != null && user.isVip) {
			callback.onVip();
		} else {
			ToastUtils.show(tipRes, false);
		}
	}

	/** The photo choice (camera, album: the listener hears 0 or 1) under the title titleRes (the web pages' avatar and image). */
	public static void showDialog(Activity activity, int titleRes, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity).setTitle(titleRes)
				.setItems(activity.getString(com.cyvaza.R.string.dialog_photo_list).split("\n"), listener).show();
	}
}
