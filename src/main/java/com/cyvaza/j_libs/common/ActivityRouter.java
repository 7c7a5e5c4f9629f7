package com.cyvaza.j_libs.common;

import android.content.Context;
import android.content.Intent;

/** Opens a page by its route id ({@link com.cyvaza.j_libs.core.ActivityRouter}) under the package the received chat row imports. */
public class ActivityRouter {

	private static final ActivityRouter instance = new ActivityRouter();

	public static ActivityRouter getInstance() {
		return instance;
	}

	public boolean navigate(Context context, int routeId, Intent intent) {
		return com.cyvaza.j_libs.core.ActivityRouter.getInstance().navigate(context, routeId, intent);
	}
}
