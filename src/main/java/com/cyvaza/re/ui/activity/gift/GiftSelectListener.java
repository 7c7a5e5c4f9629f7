package com.cyvaza.re.ui.activity.gift;

/** Hears the gift pager's page changes: the pager's category and the page now shown. */
public interface GiftSelectListener {

	void onPageChanged(int category, int position);
}
