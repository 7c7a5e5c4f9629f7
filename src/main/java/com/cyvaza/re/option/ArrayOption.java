package com.cyvaza.re.option;

import com.cyvaza.re.dict.DictLookup;

import syvelio.mage.MageContext;

/**
 * The entries of part re's option lists (arrays of its resources) for the own info tab: an index
 * outside the list (a row not filled in, whose code 0 gives -1) is the "not filled in" text.
 */
public class ArrayOption {

	/** The text shown for a row not filled in. */
	static String unfilled() {
		return MageContext.getInstance().getContext().getString(2131231845);
	}

	public static String arrayItem(int arrayRes, int index) {
		String[] items = MageContext.getInstance().getContext().getResources().getStringArray(arrayRes);
		return index >= 0 && index < items.length ? items[index] : unfilled();
	}

	/** The income of a code (the number its entry starts with, as the basic page keeps it). */
	public static String incomeName(int income) {
		String text = DictLookup.getIncome(income);
		return text.isEmpty() ? unfilled() : text;
	}

	/** The profession of a code, counted from 1 in the profession list. */
	public static String professionName(int profession) {
		return arrayItem(com.cyvaza.R.array.re_home_professions, profession - 1);
	}
}
