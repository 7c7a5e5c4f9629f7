package com.cyvaza.j_libs.core;

/**
 * Whether the app is in front: the count of its started pages, which J_Application's activity
 * callback (re.ActivityCallback) keeps.
 */
public class AppStateManager {

	private static final AppStateManager instance = new AppStateManager();

	private int started;

	public static AppStateManager getInstance() {
		return instance;
	}

	public synchronized void onPageStarted() {
		started++;
	}

	public synchronized void onPageStopped() {
		if (started > 0) {
			started--;
		}
	}

	public synchronized boolean isForeground() {
		return started > 0;
	}
}
