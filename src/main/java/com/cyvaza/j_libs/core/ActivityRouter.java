package com.cyvaza.j_libs.core;

import android.content.Context;
import android.content.Intent;

import com.cyvaza.j_libs.route.RouteTable;

import syvelio.mage.jump.JumpRoutes;

/**
 * Opens a page by its route id (page number x 1000 + variant): the id's page in the route table that
 * was set, else (the table names none, or a page not in the build) the program's page of that code in
 * its route table ({@link JumpRoutes}).
 */
public class ActivityRouter {

	private static final ActivityRouter instance = new ActivityRouter();

	private RouteTable routeTable;

	public static ActivityRouter getInstance() {
		return instance;
	}

	public void setRouteTable(RouteTable routeTable) {
		this.routeTable = routeTable;
	}

	/**
	 * The page class name of routeId: the route table's page when it is in the build, else (none, or
	 * a listed second copy) the program's page of that code; null when neither names one.
	 */
	public String getClassName(int routeId) {
		String className = routeTable == null ? null : routeTable.getClassName(routeId);
		return className != null && isBuilt(className) ? className : JumpRoutes.getClassName(String.valueOf(routeId));
	}

	private static boolean isBuilt(String className) {
		try {
			Class.forName(className, false, ActivityRouter.class.getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/** Starts routeId's page with the intent's extras and flags; false when no page is found. */
	public boolean navigate(Context context, int routeId, Intent intent) {
		String className = getClassName(routeId);
		if (className == null) {
			return false;
		}
		intent = intent == null ? new Intent() : intent;
		intent.setClassName(context, className);
		return JumpRoutes.start(context, intent);
	}

	/** {@link #navigate} with the intent's extras (none when null), under the name the expression picker uses. */
	public boolean open(Context context, int routeId, Intent intent) {
		return navigate(context, routeId, intent == null ? new Intent() : intent);
	}

	/** {@link #navigate(Context, int, Intent)} under the name the sent chat row calls. */
	public boolean start(Context context, Integer routeId, Intent intent) {
		return navigate(context, routeId, intent);
	}

	/** Starts routeId's page for a result under requestCode (from an Activity), else as navigate does. */
	public boolean navigate(Context context, int requestCode, int routeId, Intent intent) {
		String className = getClassName(routeId);
		if (className == null) {
			return false;
		}
		if (!(context instanceof android.app.Activity)) {
			return navigate(context, routeId, intent);
		}
		intent = intent == null ? new Intent() : intent;
		intent.setClassName(context, className);
		((android.app.Activity) context).startActivityForResult(intent, requestCode);
		return true;
	}

	/** {@link #navigate(Context, int, int, Intent)} under the name the gift pages use. */
	public boolean startForResult(android.app.Activity activity, int requestCode, int routeId, Intent intent) {
		return navigate(activity, requestCode, routeId, intent);
	}

	/** {@link #navigate} under the name the expression detail page uses. */
	public boolean startPage(Context context, int routeId, Intent intent) {
		return navigate(context, routeId, intent);
	}
}
