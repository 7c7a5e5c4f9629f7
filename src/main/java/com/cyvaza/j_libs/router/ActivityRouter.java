package com.cyvaza.j_libs.router;

/** Opens a page by its route id ({@link com.cyvaza.j_libs.manager.ActivityRouter}) under the package the register page imports. */
public class ActivityRouter extends com.cyvaza.j_libs.manager.ActivityRouter {

	private static final ActivityRouter instance = new ActivityRouter();

	public static ActivityRouter getInstance() {
		return instance;
	}

	/** {@link #open} under the name the settings page calls. */
	public boolean navigate(android.content.Context context, int routeId, android.content.Intent intent) {
		return open(context, routeId, intent);
	}

	/** {@link #open} under the name the photo picker calls. */
	public boolean start(android.content.Context context, Integer routeId, android.content.Intent intent) {
		return open(context, routeId, intent);
	}
}
