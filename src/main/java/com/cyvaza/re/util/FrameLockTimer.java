package com.cyvaza.re.util;

/** The statistics of part re under the name some of its pages use: StatisticsUtil's calls. */
public class FrameLockTimer extends StatisticsUtil {

	/** {@link #trackPage(int, int, boolean)} under the name the phone binding guide uses. */
	public static void onPageStatus(int nameRes, int pageCode, boolean end) {
		trackPage(nameRes, pageCode, end);
	}

	/** A page's start or end by its title (the new profile page). */
	public static void onPage(String title, int pageCode, boolean end) {
		trackPage(title, pageCode, end);
	}

	/** {@link #trackPage(int, int, boolean)} under the name the video match page uses (paused: the page's end). */
	public static void setPaused(int nameRes, int pageCode, boolean paused) {
		trackPage(nameRes, pageCode, paused);
	}

	/** A page's start or end by its title (the pay web page). */
	public static void record(String title, int pageCode, boolean end) {
		trackPage(title, pageCode, end);
	}
}
