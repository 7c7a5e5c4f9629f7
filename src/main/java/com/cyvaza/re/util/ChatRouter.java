package com.cyvaza.re.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvaza.j_libs.manager.ActivityRouter;

/**
 * Opens what a self center product names: action is a route id of J_Application's table; param,
 * the title, data and the uid (-1: none) go with it as the extras "param", "title", "data", "uid".
 * False when the action names no page.
 */
public class ChatRouter {

	public static boolean open(Context context, String action, String param, String title, String data, long uid) {
		if (TextUtils.isEmpty(action) || !ProfileNavigator.isNumeric(action)) {
			return false;
		}
		Intent intent = new Intent();
		intent.putExtra("param", param);
		intent.putExtra("title", title);
		intent.putExtra("data", data);
		if (uid != -1L) {
			intent.putExtra("uid", uid);
		}
		return ActivityRouter.getInstance().open(context, Integer.parseInt(action), intent);
	}
}
