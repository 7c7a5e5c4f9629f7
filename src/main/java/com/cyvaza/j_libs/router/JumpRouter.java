package com.cyvaza.j_libs.router;

import android.content.Context;
import android.content.Intent;

/** Opens a page by its route id ({@link ActivityRouter}) under the name the pay web page uses. */
public class JumpRouter extends ActivityRouter {

	private static final JumpRouter instance = new JumpRouter();

	public static JumpRouter getInstance() {
		return instance;
	}

	public boolean jump(Context context, int routeId, Intent intent) {
		return open(context, routeId, intent);
	}
}
