package com.cyvaza.re;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyvaza.j_libs.core.AppStateManager;

/** J_Application's page lifecycle callback: keeps whether the app is in front (AppStateManager). */
public class ActivityCallback implements Application.ActivityLifecycleCallbacks {

	private final J_Application application;

	public ActivityCallback(J_Application application) {
		this.application = application;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		AppStateManager.getInstance().onPageStarted();
	}

	@Override
	public void onActivityStopped(Activity activity) {
		AppStateManager.getInstance().onPageStopped();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
