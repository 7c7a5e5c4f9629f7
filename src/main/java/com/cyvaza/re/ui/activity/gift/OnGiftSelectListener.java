package com.cyvaza.re.ui.activity.gift;

/**
 * Hears the pick of a bag's gift moving (from the old index to the new). Its pages refresh the shown
 * page themselves, so a page change is theirs to hear only where they override it.
 */
public interface OnGiftSelectListener extends GiftSelectListener {

	void onGiftChanged(int oldIndex, int newIndex);

	@Override
	default void onPageChanged(int category, int position) {
	}
}
