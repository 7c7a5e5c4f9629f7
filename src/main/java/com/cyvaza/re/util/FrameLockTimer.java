package com.cyvaza.re.util;

/** The statistics of part re under the name some of its pages use: StatisticsUtil's calls. */
public class FrameLockTimer extends StatisticsUtil {

	/** {@link #trackPage(int, int, boolean)} under the name the phone binding guide uses. */
	public static void onPageStatus(int nameRes, int pageCode, boolean end) {
		trackPage(nameRes, pageCode, end);
	}
}
