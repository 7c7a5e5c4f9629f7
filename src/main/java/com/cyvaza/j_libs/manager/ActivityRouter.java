package com.cyvaza.j_libs.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens a page by its route id ({@link com.cyvaza.j_libs.core.ActivityRouter}) under the names the group pages use. */
public class ActivityRouter {

	private static final ActivityRouter instance = new ActivityRouter();

	public static ActivityRouter getInstance() {
		return instance;
	}

	/** Opens routeId's page with the intent's extras (none when null); false when no page is found. */
	public boolean open(Context context, int routeId, Intent intent) {
		return com.cyvaza.j_libs.core.ActivityRouter.getInstance().navigate(context, routeId,
				intent == null ? new Intent() : intent);
	}

	/** Opens routeId's page for a result, heard by the activity under requestCode. */
	public boolean openForResult(Activity activity, int requestCode, Integer routeId, Intent intent) {
		String className = com.cyvaza.j_libs.core.ActivityRouter.getInstance().getClassName(routeId);
		if (className == null) {
			return false;
		}
		activity.startActivityForResult((intent == null ? new Intent() : intent).setClassName(activity, className), requestCode);
		return true;
	}

	public boolean startPage(Context context, Integer routeId, Intent intent) {
		return open(context, routeId, intent);
	}

	/** Starts routeId's page (or the intent's own page when the route names none) for a result under requestCode; false when there is no page. */
	public boolean startForResult(android.app.Activity activity, int requestCode, Integer routeId, Intent intent) {
		String className = com.cyvaza.j_libs.core.ActivityRouter.getInstance().getClassName(routeId);
		if (className != null) {
			intent.setClassName(activity, className);
		}
		if (intent.getComponent() == null) {
			return false;
		}
		activity.startActivityForResult(intent, requestCode);
		return true;
	}

	/** {@link #openForResult} under the name the profile's info tab uses. */
	public boolean open(Activity activity, int requestCode, Integer routeId, Intent intent) {
		return openForResult(activity, requestCode, routeId, intent);
	}
}
