package com.cyvaza.re.util;

import android.util.Log;

import syvelio.mage.MageContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Page statistics of part re: a page's stay is measured from its start (end == false, on resume) to
 * its end (end == true, on pause), under its page code; the name is a string resource.
 */
public class StatisticsUtil {

	private static final String TAG = "StatisticsUtil";
	private static final Map<Integer, Long> starts = new HashMap<Integer, Long>();

	/** An event (a string resource) on the page of pageCode. */
	public static void onEvent(int pageCode, int nameRes) {
		Log.i(TAG, "event " + pageCode + " " + MageContext.getInstance().getContext().getString(nameRes));
	}

	/** onEvent under the name other pages use. */
	/** An event of a page under its text (the discover and self center entries' taps). */
	public static void onEvent(int pageCode, String text) {
		trackEvent(pageCode, text);
	}

	public static void trackEvent(int pageCode, int nameRes) {
		onEvent(pageCode, nameRes);
	}

	public static void trackPage(int nameRes, int pageCode, boolean end) {
		trackPage(MageContext.getInstance().getContext().getString(nameRes), pageCode, end);
	}

	public static void trackPage(String name, int pageCode, boolean end) {
		if (!end) {
			starts.put(pageCode, System.currentTimeMillis());
			return;
		}
		Long start = starts.remove(pageCode);
		if (start != null) {
			Log.i(TAG, "page " + pageCode + " " + name + ": " + (System.currentTimeMillis() - start) + " ms");
		}
	}

	/** {@link #trackPage(String, int, boolean)} under the name the profile edit pages call. */
	public static void track(String name, int pageCode, boolean end) {
		trackPage(name, pageCode, end);
	}

	/** An event with its text on the page of pageCode. */
	public static void logEvent(int pageCode, String text) {
		Log.i(TAG, "event " + pageCode + " " + text);
	}

	/** {@link #onEvent} under the name the base page uses. */
	public static void track(int pageCode, int nameRes) {
		onEvent(pageCode, nameRes);
	}

	/** {@link #trackPage} for a page whose name is its title. */
	public static void reportPageByTitle(String title, int pageCode, boolean end) {
		trackPage(title, pageCode, end);
	}

	/** {@link #trackPage} under the name the fate circle's photo view uses. */
	public static void onPageEvent(String name, int pageCode, boolean end) {
		trackPage(name, pageCode, end);
	}

	/** {@link #onEvent} under the name the fate circle uses. */
	public static void onClickEvent(int pageCode, int nameRes) {
		onEvent(pageCode, nameRes);
	}

	/** {@link #trackPage} under the name the friend's dynamic page uses. */
	public static void onPageTime(String name, int pageCode, boolean end) {
		trackPage(name, pageCode, end);
	}

	/** {@link #onEvent} under the name the profile's dynamic list uses. */
	public static void trackEventRes(int pageCode, int nameRes) {
		onEvent(pageCode, nameRes);
	}

	/** {@link #onEvent} under the name the group settings use. */
	public static void trackClick(int pageCode, int nameRes) {
		onEvent(pageCode, nameRes);
	}

	/** {@link #trackEvent(int, String)} under the name the user lists use. */
	public static void trackClick(int pageCode, String text) {
		trackEvent(pageCode, text);
	}

	/** {@link #trackPage} under the name the group room uses. */
	public static void onPage(int nameRes, int pageCode, boolean end) {
		trackPage(nameRes, pageCode, end);
	}

	/** An event with its text (not a resource) on the page of pageCode. */
	public static void trackEvent(int pageCode, String text) {
		logEvent(pageCode, text);
	}

	/** {@link #trackClick} under the name the sesame pages use. */
	public static void trackClickRes(int pageCode, int nameRes) {
		trackClick(pageCode, nameRes);
	}

	/** {@link #trackPage(int, int, boolean)} under the name the sesame pages use. */
	public static void trackPageRes(int nameRes, int pageCode, boolean end) {
		trackPage(nameRes, pageCode, end);
	}

	/** onEvent under the name the match cards use. */
	public static void record(int pageCode, int nameRes) {
		onEvent(pageCode, nameRes);
	}

	/** {@link #trackPage(int, int, boolean)} under the name the sign wall uses. */
	public static void track(int nameRes, int pageCode, boolean end) {
		trackPage(nameRes, pageCode, end);
	}

	/** {@link #trackPage(int, int, boolean)} under the name the gift pages use. */
	public static void record(int nameRes, int pageCode, boolean end) {
		trackPage(nameRes, pageCode, end);
	}

	/** {@link #trackPage(int, int, boolean)} under the name the member match uses. */
	public static void trackPageTime(int nameRes, int pageCode, boolean end) {
		trackPage(nameRes, pageCode, end);
	}

	/** {@link #trackPage(int, int, boolean)} under the name the profile pages use. */
	public static void recordPage(int nameRes, int pageCode, boolean end) {
		trackPage(nameRes, pageCode, end);
	}

	/** {@link #trackPage(int, int, boolean)} under the name the gift tabs use. */
	public static void logPage(int nameRes, int pageCode, boolean end) {
		trackPage(nameRes, pageCode, end);
	}

	/** {@link #trackClick(int, int)} under the name the photo page uses. */
	public static void recordClick(int pageCode, int nameRes) {
		trackClick(pageCode, nameRes);
	}

	/** {@link #trackPage(String, int, boolean)} under the name the photo page uses. */
	public static void recordPage(String name, int pageCode, boolean end) {
		trackPage(name, pageCode, end);
	}
}
