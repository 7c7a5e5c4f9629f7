package com.cyvaza.re.ui.activity;

/** A page of the register pager: told when it is the page selected (RegisterActivity calls onPageChanged). */
public interface ActivityCallback {

	void onPageSelected(int position);

	/** The pager moved to position: the page is told by onPageSelected. */
	default void onPageChanged(int position) {
		onPageSelected(position);
	}
}
