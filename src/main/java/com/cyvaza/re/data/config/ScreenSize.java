package com.cyvaza.re.data.config;

import android.content.res.Resources;

/** The screen's size in pixels, for part re's pages. */
public class ScreenSize {

	public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;
	/** width under the name the member plan reads. */
	public static int screenWidth = width;
	public static int height = Resources.getSystem().getDisplayMetrics().heightPixels;
	public static float density = Resources.getSystem().getDisplayMetrics().density;
	/** The size as the ad requests send it, "width*height". */
	public static String value = width + "*" + height;

	/** The screen's size as the activity's display gives it (the desktop's start). */
	public static void init(android.app.Activity activity) {
		android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		screenWidth = width;
		height = metrics.heightPixels;
		density = metrics.density;
		value = width + "*" + height;
	}
}
