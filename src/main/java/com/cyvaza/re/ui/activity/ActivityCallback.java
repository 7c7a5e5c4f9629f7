package com.cyvaza.re.ui.activity;

/**
 * A page of a pager that is told which page is selected: the register pager (RegisterActivity calls
 * onPageChanged) and the desktop's tabs (DesktopActivity's listeners, onPageSelected). The discover
 * tab hears it under the name onTabSelected.
 */
public interface ActivityCallback {

	default void onPageSelected(int position) {
		onTabSelected(position);
	}

	/** The desktop's tab index selected (onPageSelected under the discover tab's name). */
	default void onTabSelected(int index) {
	}

	/** The pager moved to position: the page is told by onPageSelected. */
	default void onPageChanged(int position) {
		onPageSelected(position);
	}
}
